/*
 * Jackson-mapped pair of strings, cImage and cRemark; the getter and setter names after the get or
 * set prefix match the field names, and unknown keys are ignored.
 */
package com.norvitor.adrnews.topic.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cImage;
	private String cRemark;


	public String getcImage() {
		return cImage;
	}

	public void setcImage(String cImage) {
		this.cImage = cImage;
	}

	public String getcRemark() {
		return cRemark;
	}

	public void setcRemark(String cRemark) {
		this.cRemark = cRemark;
	}
}
