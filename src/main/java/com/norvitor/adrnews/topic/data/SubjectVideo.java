/*
 * Holds no properties; Jackson accepts any JSON object for it, ignoring all keys.
 */
package com.norvitor.adrnews.topic.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubjectVideo implements Serializable {

	private static final long serialVersionUID = 1L;

}
