/*
 * Serializable request carrying a user id, a paging start and size, and a cSpecialid, all set
 * through the single four-argument constructor.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class AllStoreByLabelRequestData implements Serializable {
	private long userId;
	private int startIdx;
	private int pageSize;
	private long cSpecialid;

	/**
	 * Arguments are positional, and userId and cSpecialid are both long, so swapping them still
	 * compiles; new AllStoreByLabelRequestData(5, 0, 20, 3) gives userId 5, startIdx 0, pageSize
	 * 20 and cSpecialid 3.
	 */
	public AllStoreByLabelRequestData(long userId, int startIdx, int pageSize,
			long cSpecialid) {
		super();
		this.userId = userId;
		this.startIdx = startIdx;
		this.pageSize = pageSize;
		this.cSpecialid = cSpecialid;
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

	public long getcSpecialid() {
		return cSpecialid;
	}

	public void setcSpecialid(long cSpecialid) {
		this.cSpecialid = cSpecialid;
	}

}
