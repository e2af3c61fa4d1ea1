/*
 * Holds request parameters for an article list, as its field comments describe: ids for
 * classification, label keyword, user, article, special department and doctor, plus a keyword, a
 * sort name, and a start index with a page size. Each field has a plain getter and setter with no
 * checks, so numbers stay 0 and strings stay null until set.
 */
package com.norvitor.adrnews.main.article.data;

import java.io.Serializable;

/**
 * 文章列表获取数据请求参数
*/
public class ArticleListRequestData implements Serializable{

	
	/** 分类ID */
	private long cClassifyid;

	/**
	 * 求实标签id
	 */
	private int labelkeywordid;

	public long getcClassifyid() {
		return cClassifyid;
	}

	public void setcClassifyid(long cClassifyid) {
		this.cClassifyid = cClassifyid;
	}

	/**
	 * An int, unlike the long ids elsewhere in this request.
	 */
	public int getLabelkeywordid() {
		return labelkeywordid;
	}

	public void setLabelkeywordid(int labelkeywordid) {
		this.labelkeywordid = labelkeywordid;
	}
	/** 用户ID */
	private long userId;

	/** 知识ID */
	private long cId;
	
    /** 关键字  */
    private String keyWord;
    
	/** 专项科室 */
	private long cSpecialid;
	
	/** 医生ID */
	private long cDoctorid;
	
    /** 排序名称 */
	private String sortName;
	
	/** 查询开始位置 */
	private int startIdx;

	/** 页面条数 */
	private int pageSize;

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

	/**
	 * Not checked against pageSize, and not checked for negative values.
	 */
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
