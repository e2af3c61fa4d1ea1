/*
 * One patient-education article: its own id, the knowledgeId it links to, and text fields for
 * title, classify, source, summary, content, flag and state.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 患教文章
 */
public class EaseEducationList implements Serializable {

	/**
	 * A fixed value; changing it makes copies serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -8683576585368536369L;

	/**
	 * id and knowledgeId are separate longs, so swapping them still compiles. An unset one reads
	 * as 0.
	 */
	private long id;
	private long knowledgeId;
	private String title;
	private String classify;
	private String source;
	private String summary;
	private String content;
	/**
	 * flag and state are free-form Strings with no allowed values fixed here, and unset ones stay
	 * null.
	 */
	private String flag;
	private String state;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(long knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
