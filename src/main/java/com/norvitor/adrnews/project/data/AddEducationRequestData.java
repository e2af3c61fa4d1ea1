package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 把一篇患教选为我的患教的请求参数
 */
public class AddEducationRequestData implements Serializable {

	private String userId;
	private String knowledgeId;
	private String classify;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(String knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}
}
