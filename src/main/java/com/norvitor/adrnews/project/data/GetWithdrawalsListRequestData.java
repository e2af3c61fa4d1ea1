/*
 * Pages through a user's withdrawal records using startIdx and pageSize.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 提现记录列表的请求参数
 */
public class GetWithdrawalsListRequestData implements Serializable {

	/**
	 * A String, not a long like the userId in the other requests, so callers convert before
	 * setting it.
	 */
	private String userId;
	private int startIdx;
	private int pageSize;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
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
