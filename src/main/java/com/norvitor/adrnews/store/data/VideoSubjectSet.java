/*
 * Serializable Jackson type with no properties: every key of the JSON object is ignored.
 */
package com.norvitor.adrnews.store.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoSubjectSet implements Serializable {

	private static final long serialVersionUID = 1L;

}
