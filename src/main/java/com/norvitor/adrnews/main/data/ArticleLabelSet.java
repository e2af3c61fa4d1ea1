/*
 * Jackson-bound label holding only its name. Other JSON properties are ignored, and a missing
 * labelName stays null.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleLabelSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String labelName;

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}
}
