/*
 * An empty Serializable type; with ignoreUnknown, any JSON object deserializes into it.
 */
package com.norvitor.adrnews.video.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlipayMessageRequestData implements Serializable {

	private static final long serialVersionUID = 1L;

}
