/*
 * Serializable response holding one cooperation info record, a list of product entries and a
 * hasMore flag, each exposed through a plain getter and setter.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.List;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.CooperationproductListItem;

public class CooperationInfoResponseData implements Serializable {

	/**
	 * Its type is the project.data CooperationListItem brought in by the single-type import, which
	 * shadows the like-named class in this package; the list element type is bound the same way.
	 */
	private CooperationListItem cooperationInfo;
	private List<CooperationproductListItem> cooperationproductList;
	/**
	 * Defaults to false when not set.
	 */
	private boolean hasMore;

	
	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public CooperationListItem getCooperationInfo() {
		return cooperationInfo;
	}

	public void setCooperationInfo(CooperationListItem cooperationInfo) {
		this.cooperationInfo = cooperationInfo;
	}

	public List<CooperationproductListItem> getCooperationproductList() {
		return cooperationproductList;
	}

	public void setCooperationproductList(
			List<CooperationproductListItem> cooperationproductList) {
		this.cooperationproductList = cooperationproductList;
	}

}
