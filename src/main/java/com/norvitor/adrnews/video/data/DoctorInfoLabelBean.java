/*
 * Jackson-mapped holder of one string, labelName, read from the JSON key of that name; other keys
 * are skipped.
 */
package com.norvitor.adrnews.video.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorInfoLabelBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String labelName;


	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}
}
