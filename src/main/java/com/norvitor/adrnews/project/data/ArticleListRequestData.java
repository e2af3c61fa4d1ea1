/*
 * Serializable request for article lists: category ids, a label keyword id, the user id, a detail
 * cId, a search keyword, a cSpecialid, an author cDoctorid, a sort name and paging fields. It has
 * only the implicit no-arg constructor, so callers fill it through setters, and any id left unset
 * stays 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ArticleListRequestData implements Serializable {
	private long cClassifyid;
	/**
	 * An int, while every other id here is a long.
	 */
	private int labelkeywordid;
	private long userId;
	// 详情
	private long cId;
	// 关键字搜索
	private String keyWord;
	// 相关问题搜索(专题)
	private long cSpecialid;
	// 作者
	private long cDoctorid;
	// 排序标签
	private String sortName;
	// 分页
	private int startIdx;
	private int pageSize;

	/**
	 * A second category id next to cClassifyid; the two are stored independently and can both be
	 * set.
	 */
	private long newClassifyid;
	
	
	public long getcClassifyid() {
		return cClassifyid;
	}

	public void setcClassifyid(long cClassifyid) {
		this.cClassifyid = cClassifyid;
	}

	public int getLabelkeywordid() {
		return labelkeywordid;
	}

	public void setLabelkeywordid(int labelkeywordid) {
		this.labelkeywordid = labelkeywordid;
	}

	public long getUserId() {
		return userId;
	}

	
	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getcId() {
		return cId;
	}

	
	public void setcId(long cId) {
		this.cId = cId;
	}

	/**
	 * keyWord and sortName are the only fields that can be null; every other field is a primitive.
	 */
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

	public long getNewClassifyid() {
		return newClassifyid;
	}

	public void setNewClassifyid(long newClassifyid) {
		this.newClassifyid = newClassifyid;
	}
	
	
	


}
