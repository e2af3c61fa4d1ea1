/*
 * Carries the query parameters for one paged article request. It is filled either in a single call
 * through the nine-argument constructor, or from the no-argument constructor followed by setters.
 * Paging is a start index plus a page size: with the default size of 3, the successive pages would
 * begin at 0, 3 and 6.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class HotArticleRequestData implements Serializable {
	private static final long serialVersionUID = -6919951719887066836L;


	private long cId;
	private String keyWord;
	//分科ID
	private long cSpecialid;
	//知名医生ID
	private long cDoctorid;

	/**按什么值排序*/
	private String sortName;
	/**用户id*/
	private long userId;

	/**加载数据数量*/
	private int pageSize;
	/**从第几个索引开始*/
	private int startIdx;

	/**
	 * An int, while the other id fields here are long.
	 */
	private int labelkeywordid;

	/**
	 * Copies each argument into its field unchanged. The argument order puts startIdx before
	 * pageSize, so swapping those two ints still compiles but reverses the paging values.
	 */
	public HotArticleRequestData(long cId, String keyWord, long cSpecialid, long cDoctorid, String sortName, int startIdx, int pageSize, long userId, int labelkeywordid) {
		this.cId = cId;
		this.keyWord = keyWord;
		this.cSpecialid = cSpecialid;
		this.cDoctorid = cDoctorid;
		this.sortName = sortName;
		this.startIdx = startIdx;
		this.pageSize = pageSize;
		this.userId = userId;
		this.labelkeywordid = labelkeywordid;
	}

	/**
	 * Defaults to the first page of 3 items; the ids, userId and labelkeywordid stay 0, and
	 * keyWord and sortName stay null until set.
	 */
	public HotArticleRequestData(){
		pageSize=3;
		startIdx=0;
	}

	public int getLabelkeywordid() {
		return labelkeywordid;
	}

	public void setLabelkeywordid(int labelkeywordid) {
		this.labelkeywordid = labelkeywordid;
	}

	public long getcId() {
		return cId;
	}

	public void setcId(long cId) {
		this.cId = cId;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public long getcSpecialid() {
		return cSpecialid;
	}

	public void setcSpecialid(long cSpecialid) {
		this.cSpecialid = cSpecialid;
	}

	public long getcDoctorid() {
		return cDoctorid;
	}

	public void setcDoctorid(long cDoctorid) {
		this.cDoctorid = cDoctorid;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getStartIdx() {
		return startIdx;
	}

	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}


}
