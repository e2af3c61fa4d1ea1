/*
 * Carries the user id and the paging window for the collection list request. Both constructors
 * only store values, and fields left unset stay at 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 收藏列表的请求参数
 */
public class AllStoreRequestData implements Serializable {

	private long userId;
	/**
	 * No range check is made, so a negative startIdx or a pageSize of 0 is stored as given.
	 */
	private int startIdx;
	private int pageSize;

	public AllStoreRequestData() {
	}

	public AllStoreRequestData(long userId, int startIdx, int pageSize) {
		this.userId = userId;
		this.startIdx = startIdx;
		this.pageSize = pageSize;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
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
