/*
 * Names the article (knowledgeid) and the user for an article like. Both ids are boxed Longs, so
 * either can be null, and the no-argument constructor leaves both null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 文章点赞的请求参数
 */
public class ArticleAgreecountRequestData implements Serializable {

	private Long knowledgeid;
	private Long userid;

	public ArticleAgreecountRequestData() {
	}

	public ArticleAgreecountRequestData(Long knowledgeid, Long userid) {
		this.knowledgeid = knowledgeid;
		this.userid = userid;
	}

	public Long getKnowledgeid() {
		return knowledgeid;
	}

	public void setKnowledgeid(Long knowledgeid) {
		this.knowledgeid = knowledgeid;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}
}
