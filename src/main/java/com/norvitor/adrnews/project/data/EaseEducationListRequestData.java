/*
 * Query for patient-education articles by user and category, with a paging window. userId and
 * classifyId are Strings, unlike the int offset and page size, and stay null until set. No range
 * checks apply to startIdx or pageSize.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 患教文章列表的请求参数
 */
public class EaseEducationListRequestData implements Serializable {

	private String userId;
	private String classifyId;
	private int startIdx;
	private int pageSize;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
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
