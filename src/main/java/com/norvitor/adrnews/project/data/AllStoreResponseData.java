/*
 * Holds one page of the collection list: its items plus hasMore, the server's flag for further
 * pages.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表接口的返回数据
 */
public class AllStoreResponseData implements Serializable {

	private boolean hasMore;
	/**
	 * Stays null until setList is called, so iterating it unchecked can throw.
	 */
	private List<AllStoreItemData> list;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<AllStoreItemData> getList() {
		return list;
	}

	public void setList(List<AllStoreItemData> list) {
		this.list = list;
	}
}
