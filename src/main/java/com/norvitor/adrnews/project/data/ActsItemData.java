package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 活动/会场/资讯详情：标题、摘要、正文和图片
 */
public class ActsItemData implements Serializable {

	private String cTitle;
	private String cSummary;
	private String cContent;
	private String cImage;

	public String getcTitle() {
		return cTitle;
	}

	public void setcTitle(String cTitle) {
		this.cTitle = cTitle;
	}

	public String getcSummary() {
		return cSummary;
	}

	public void setcSummary(String cSummary) {
		this.cSummary = cSummary;
	}

	public String getcContent() {
		return cContent;
	}

	public void setcContent(String cContent) {
		this.cContent = cContent;
	}

	public String getcImage() {
		return cImage;
	}

	public void setcImage(String cImage) {
		this.cImage = cImage;
	}
}
