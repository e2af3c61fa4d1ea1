/*
 * Carries the parameters for one paged series request. All of them are set through the single
 * six-argument constructor and can be changed afterwards with setters. With no no-argument
 * constructor, an instance cannot be created empty. It is Serializable without a declared
 * serialVersionUID.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class SeriesRequestData implements Serializable {

	private long userId;
    private long cClassifyid;
	private long cSpecialid;
	private String sortName;

	private int pageSize;
    /**从第几个索引开始*/
    private int startIdx;

	/**
	 * Stores each argument unchanged. startIdx comes before pageSize, and the cClassifyId
	 * parameter feeds the differently cased cClassifyid field.
	 */
	public SeriesRequestData(long userId,long cClassifyId,long cSpecialid, String sortName, int startIdx, int pageSize) {
        this.userId = userId;
		this.cClassifyid = cClassifyId;
		this.cSpecialid = cSpecialid;
		this.sortName = sortName;
		this.startIdx = startIdx;
		this.pageSize = pageSize;
	}



	public long getUserId() {
        return userId;
    }



    public void setUserId(long userId) {
        this.userId = userId;
    }



    public long getcClassifyid() {
        return cClassifyid;
    }



    public void setcClassifyid(long cClassifyid) {
        this.cClassifyid = cClassifyid;
    }



    public long getcSpecialid() {
		return cSpecialid;
	}

	public void setcSpecialid(long cSpecialid) {
		this.cSpecialid = cSpecialid;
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
