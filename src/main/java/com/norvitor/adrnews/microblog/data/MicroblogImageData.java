/*
 * Holds one image string that Jackson fills from JSON, skipping unknown properties; Serializable
 * so it can travel whole.
 */
package com.norvitor.adrnews.microblog.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogImageData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until Jackson or a caller sets it.
	 */
	private String imageString;


	public String getImageString() {
		return imageString;
	}

	public void setImageString(String imageString) {
		this.imageString = imageString;
	}
}
