/*
 * Serializable paging request whose defaults ask for six items starting at index 0 unless the
 * setters change them.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class DrRequestData implements Serializable {
	private static final long serialVersionUID = -2254054274355502494L;
	private int startIdx = 0;
	private int pageSize = 6;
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
