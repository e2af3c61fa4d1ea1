/*
 * Serializable record tying one video id to one label's id, name and image address, passed around
 * as a plain bean with getters and setters.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class VideoLabelSet implements Serializable {
	/**
	 * Fixed version id, so serialized instances stay readable after recompiling as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -6072084992195177131L;
	/**
	 * 视频id
	 */
	private long knowledgeId;
	/**
	 * 标签id
	 */
	private long labelId;
	/**
	 * 标签名称
	 */
	private String labelName;
	/**
	 * 标签图片地址
	 */
	private String labelImage;

	public long getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(long knowledgeId) {
		this.knowledgeId = knowledgeId;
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
}
