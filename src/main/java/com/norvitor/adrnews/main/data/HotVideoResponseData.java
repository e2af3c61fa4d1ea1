/*
 * Wraps one PaginationResponseEntity of HotVideoItemData under the field name videos; the field is
 * null until set.
 */
package com.norvitor.adrnews.main.data;

import com.norvitor.base.net.pagination.PaginationResponseEntity;

import java.io.Serializable;

public class HotVideoResponseData implements Serializable {
	private static final long serialVersionUID = 1559713455074709556L;

	private PaginationResponseEntity<HotVideoItemData> videos;

	public PaginationResponseEntity<HotVideoItemData> getVideos() {
		return videos;
	}

	public void setVideos(PaginationResponseEntity<HotVideoItemData> videos) {
		this.videos = videos;
	}
	
}
