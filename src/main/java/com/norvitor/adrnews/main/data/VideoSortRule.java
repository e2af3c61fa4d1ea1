/*
 * Serializable pair of strings naming a field to sort on and a rule marker for it; the class
 * itself applies no ordering.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class VideoSortRule implements Serializable{ 
	private static final long serialVersionUID = 5600108430132656083L;
	/**
	 * 排序字段
	 */
	private String sortItem;
	/**
	 * 规则标识
	 */
	private String sortRule;
	
	public String getSortItem() {
		return sortItem;
	}
	public void setSortItem(String sortItem) {
		this.sortItem = sortItem;
	}
	public String getSortRule() {
		return sortRule;
	}
	public void setSortRule(String sortRule) {
		this.sortRule = sortRule;
	}
}
