/*
 * Carries the query parameters for one paged video request. It is built either from the
 * no-argument constructor plus setters, or from one of two argument constructors that differ only
 * in whether cId is passed. Both argument constructors parse the special id from a String with
 * Long.parseLong, and both fix the page size at 6 whatever pageSize argument they receive. The
 * knowledge type, the VideoSortRule list and the classify id are filled only through setters; the
 * argument constructors set cClassifyid to 0.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.List;

public class HotVideoRequestData implements Serializable {
	private static final long serialVersionUID = -1203432508689098439L;
	private String  keyWord;
	private String  sortName;
	//分科ID
	private long cSpecialid;
	//知名医生ID
    private String cDoctorid;

    /**用户id*/
    private long userId;

    /**加载数据数量*/
    private int pageSize;
    /**从第几个索引开始*/
    private int startIdx;

	private int labelkeywordid;

	
	/**知识库类型*/
	private String knowledgeType;
	
	/**排序规则*/
	private List<VideoSortRule> sortRules; 
	
	private long cId;
	/**分类ID*/
	private long cClassifyid;

	public long getcClassifyid() {
		return cClassifyid;
	}

	public void setcClassifyid(long cClassifyid) {
		this.cClassifyid = cClassifyid;
	}

	/**
	 * First page of 6; cSpecialid, userId, cId and cClassifyid stay 0, and the strings and
	 * sortRules stay null.
	 */
	public HotVideoRequestData(){
        pageSize=6;
        startIdx=0;
    }

    public HotVideoRequestData(String keyWord, String cSpecialid, String cDoctorid,
                                String sortName, int startIdx, int pageSize,long userId,int labelkeywordid) {
        this.keyWord = keyWord;
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric text such as
        // "12a", so callers must pass a decimal long string such as "12".
        this.cSpecialid = Long.parseLong(cSpecialid) ;
        this.cDoctorid = cDoctorid;
        this.sortName = sortName;
        this.startIdx = startIdx;
        // Assigns a fixed 6 whatever the pageSize argument holds.
        this.pageSize = 6;
        this.userId=userId;
		this.labelkeywordid=labelkeywordid;
		// Sets cId and cClassifyid to 0, the same values they would have by default.
		this.cId=0;
		this.cClassifyid=0;

    }
    public HotVideoRequestData(String keyWord, String cSpecialid, String cDoctorid,
							   String sortName, int startIdx, int pageSize,long userId,int labelkeywordid,long cId) {
		this.keyWord = keyWord;
		// Same parsing as the shorter constructor, with the same NumberFormatException for text
		// that is not a decimal long.
		this.cSpecialid = Long.parseLong(cSpecialid) ;
		this.cDoctorid = cDoctorid;
		this.sortName = sortName;
		this.startIdx = startIdx;
		this.pageSize = 6;
		this.userId=userId;
		this.labelkeywordid=labelkeywordid;
		// The only constructor difference: cId comes from the argument instead of being set to 0.
		this.cId=cId;
		this.cClassifyid=0;

	}

	
    public int getLabelkeywordid() {
		return labelkeywordid;
	}


	public void setLabelkeywordid(int labelkeywordid) {
		this.labelkeywordid = labelkeywordid;
	}


	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public long getcSpecialid() {
		return cSpecialid;
	}

	public void setcSpecialid(long cSpecialid) {
		this.cSpecialid = cSpecialid;
	}

	/**
	 * Returns the doctor id as the String it was given, without parsing, unlike cSpecialid, which
	 * the constructors convert to a long.
	 */
	public String getcDoctorid() {
		return cDoctorid;
	}

	public void setcDoctorid(String cDoctorid) {
		this.cDoctorid = cDoctorid;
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

	public String getKnowledgeType() {
		return knowledgeType;
	}

	public void setKnowledgeType(String knowledgeType) {
		this.knowledgeType = knowledgeType;
	}

	/**
	 * Returns the stored list reference, or null if setSortRules was never called.
	 */
	public List<VideoSortRule> getSortRules() {
		return sortRules;
	}

	public void setSortRules(List<VideoSortRule> sortRules) {
		this.sortRules = sortRules;
	}

	public long getcId() {
		return cId;
	}

	public void setcId(long cId) {
		this.cId = cId;
	}
	
	
}
