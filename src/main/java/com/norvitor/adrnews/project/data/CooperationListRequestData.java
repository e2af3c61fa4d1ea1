/*
 * Paging window for the cooperation promotion list: an offset and a page size, stored without
 * range checks. The no-argument constructor leaves both at 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 合作推广列表的请求参数
 */
public class CooperationListRequestData implements Serializable {

	private int startIdx;
	private int pageSize;

	public CooperationListRequestData() {
	}

	public CooperationListRequestData(int startIdx, int pageSize) {
		this.startIdx = startIdx;
		this.pageSize = pageSize;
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
