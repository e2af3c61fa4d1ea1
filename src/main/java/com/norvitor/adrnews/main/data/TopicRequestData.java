/*
 * Paging parameters for a topic request; a new instance asks for three items starting at index 0
 * until the setters change them.
 */
package com.norvitor.adrnews.main.data;

/**
 * 话题板块请求参数
 */
public class TopicRequestData {
	private int startIdx = 0;// 起始位置
	private int pageSize = 3;// 每页条数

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
