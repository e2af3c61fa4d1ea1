/*
 * Goods list query: a keyword plus a paging window of startIdx and pageSize. There is no
 * constructor taking values, so fields are set one by one. Unset ints stay 0 and keyword stays
 * null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 商品列表的请求参数
 */
public class EaseCommodityListRequestData implements Serializable {

	private String keyword;
	private int startIdx;
	private int pageSize;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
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
