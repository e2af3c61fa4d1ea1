/*
 * Holds one label's id, name, image, remark and two spell strings as plain Serializable fields.
 * Unlike LabelList it has no table mapping, and it carries labelAllspell and labelFirstspell,
 * which LabelList lacks.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class LabelBean implements Serializable{
	
	private String labelAllspell;
	private String labelFirstspell;
	/**
	 * labelId is a primitive long, so it reads 0 until setLabelId is called; the String fields
	 * read null.
	 */
	private long labelId;
	private String labelImage;
	private String labelName;
	private String labelRemark;
	
	public String getLabelAllspell() {
		return labelAllspell;
	}
	public void setLabelAllspell(String labelAllspell) {
		this.labelAllspell = labelAllspell;
	}
	public String getLabelFirstspell() {
		return labelFirstspell;
	}
	public void setLabelFirstspell(String labelFirstspell) {
		this.labelFirstspell = labelFirstspell;
	}
	public long getLabelId() {
		return labelId;
	}
	public void setLabelId(long labelId) {
		this.labelId = labelId;
	}
	public String getLabelImage() {
		return labelImage;
	}
	public void setLabelImage(String labelImage) {
		this.labelImage = labelImage;
	}
	public String getLabelName() {
		return labelName;
	}
	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}
	public String getLabelRemark() {
		return labelRemark;
	}
	public void setLabelRemark(String labelRemark) {
		this.labelRemark = labelRemark;
	}
	
	

}
