/*
 * One image of a case record, held as a single String that stays null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 病例中的一张图片
 */
public class EaseIbdWxDiseaseimageBean implements Serializable {

	private static final long serialVersionUID = 1867893241470939825L;

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
