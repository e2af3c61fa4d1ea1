/*
 * Serializable request naming a knowledge item by knowledgeid and knowledgetype, plus the user id,
 * a sort name and paging fields, filled through the implicit no-arg constructor and the setters.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ArticleReplyListRequestData implements Serializable {
	private long knowledgeid;
	private String knowledgetype;
	private long userid;
	private String sortName;
	/**
	 * startIdx and pageSize are ints that stay 0 until set, and the long ids likewise stay 0.
	 */
	private int startIdx;
	private int pageSize;

	public long getKnowledgeid() {
		return knowledgeid;
	}

	public void setKnowledgeid(long knowledgeid) {
		this.knowledgeid = knowledgeid;
	}

	public String getKnowledgetype() {
		return knowledgetype;
	}

	public void setKnowledgetype(String knowledgetype) {
		this.knowledgetype = knowledgetype;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public int getStartIdx() {
		return startIdx;
	}

	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
