/*
 * Holds three text values (an image, an operate time and a special name) as plain mutable state
 * with direct getters and setters, and the time is never parsed here. It is Serializable with a
 * fixed serialVersionUID.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class TopicItemData implements Serializable {

	// Fields

	private static final long serialVersionUID = 266988983752810436L;
	/** 合集缩略图 */
	private String cImage;
	/** 创建时间 */
	private String cOperatetime;
	/** 专题名称 */
	private String cSpecialname;

	public String getcImage() {
		return cImage;
	}

	public void setcImage(String cImage) {
		this.cImage = cImage;
	}

	public String getcSpecialname() {
		return cSpecialname;
	}

	public void setcSpecialname(String cSpecialname) {
		this.cSpecialname = cSpecialname;
	}

	public String getcOperatetime() {
		return cOperatetime;
	}

	public void setcOperatetime(String cOperatetime) {
		this.cOperatetime = cOperatetime;
	}

}
