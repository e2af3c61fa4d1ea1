/*
 * Holds one page of the cooperation promotion list: CooperationListItem entries plus hasMore, the
 * server's flag for further pages. The list stays null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 合作推广列表接口的返回数据
 */
public class CooperationListResponseData implements Serializable {

	private boolean hasMore;
	private List<CooperationListItem> list;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<CooperationListItem> getList() {
		return list;
	}

	public void setList(List<CooperationListItem> list) {
		this.list = list;
	}
}
