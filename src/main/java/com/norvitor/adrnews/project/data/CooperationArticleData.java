/*
 * One article inside a cooperation promotion: its own id, the linked proarticleid, and title,
 * content and image text.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 合作推广中的文章
 */
public class CooperationArticleData implements Serializable {

	/**
	 * A fixed value keeps earlier serialized copies readable across compatible field changes.
	 * Changing the value breaks those copies.
	 */
	private static final long serialVersionUID = 3679545237219533984L;

	/**
	 * Both ids are boxed Longs and can be null, so unboxing them without a check throws
	 * NullPointerException.
	 */
	private Long id;
	private Long proarticleid;
	private String title;
	private String content;
	private String image;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProarticleid() {
		return proarticleid;
	}

	public void setProarticleid(Long proarticleid) {
		this.proarticleid = proarticleid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
}
