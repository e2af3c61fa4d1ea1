/*
 * Requests one charged video for a user, with startIdx and pageSize paging the returned list; the
 * primitive fields default to 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 收费视频详情的请求参数
 */
public class GetChargeVideoDetailRequestData implements Serializable {

	/**
	 * A primitive long, so an unset id is sent as 0 rather than omitted.
	 */
	private long videoId;
	private long userId;
	private int startIdx;
	private int pageSize;

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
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
