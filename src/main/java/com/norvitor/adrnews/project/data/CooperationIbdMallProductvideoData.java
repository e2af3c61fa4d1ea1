/*
 * One product video inside a cooperation promotion: id, title, summary, content, image and share
 * URL, all held as given with no validation.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 合作推广中的产品视频
 */
public class CooperationIbdMallProductvideoData implements Serializable {

	/**
	 * A fixed value; changing it makes copies serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -7216765957170172233L;

	/**
	 * This is a boxed Long, so an unset id is null rather than 0, and unboxing it unchecked
	 * throws.
	 */
	private Long id;
	private String title;
	private String summary;
	private String content;
	private String image;
	private String shareurl;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
}
