/*
 * Paging window for the consultable doctor list; startIdx and pageSize are primitive ints, so both
 * are 0 when left unset.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 可咨询医生列表的请求参数
 */
public class GetAdviceDoctorListRequestData implements Serializable {

	private int startIdx;
	private int pageSize;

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
