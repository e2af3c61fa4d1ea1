/*
 * Request for one cooperation promotion's details by id, with a paging window and the current
 * user's id. The four-argument constructor takes id, startIdx, pageSize and userId in that order.
 * id and userId are both long, so swapping them still compiles without warning.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 合作推广详情的请求参数
 */
public class CooperationInfoRequestData implements Serializable {

	private long id;
	private int startIdx;
	private int pageSize;
	private long userId;

	public CooperationInfoRequestData() {
	}

	public CooperationInfoRequestData(long id, int startIdx, int pageSize, long userId) {
		this.id = id;
		this.startIdx = startIdx;
		this.pageSize = pageSize;
		this.userId = userId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
