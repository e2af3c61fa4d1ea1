/*
 * Filters the charged video list by user, series and keyword, paged by startIdx and pageSize.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 收费视频列表的请求参数
 */
public class GetChargeVideoListRequestData implements Serializable {

	private long userId;
	/**
	 * Defaults to 0 when unset, because it is a primitive long.
	 */
	private long seriesId;
	/**
	 * Null unless set; the type adds no trimming or empty-string handling.
	 */
	private String keyWord;
	private int startIdx;
	private int pageSize;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(long seriesId) {
		this.seriesId = seriesId;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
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
