/*
 * Holds a request's lookup ids, keyword, sort name, paging values and user id. They are filled
 * only by the nine-argument constructor and adjusted through setters. All ids are primitive longs,
 * so they can never be null and read 0 when the caller passes 0.
 */
package com.norvitor.adrnews.video.data;

import java.io.Serializable;

/**
 * 视频详情请求对象
 */
public class VideoDetailRequestData implements Serializable{

	/**
	 * These ids are primitives, so they reject null at compile time, unlike the boxed ids in
	 * DoctorInfoRequestData.
	 */
	private long cId;
	private String keyWord;
	private long cSpecialid;
	private long cClassifyid;
	private long cDoctorid;
	private String sortName;
	private int startIdx;
	private int pageSize;
	private long userId;

	/**
	 * The arguments are positional, and three adjacent longs (cSpecialid, cClassifyid, cDoctorid)
	 * will compile in any order. A call such as (5, null, 0, 0, 0, null, 0, 10, 0) sets only cId
	 * and pageSize to non-zero values.
	 */
	public VideoDetailRequestData(long cId, String keyWord,
			long cSpecialid, long cClassifyid,long cDoctorid,String sortName,int startIdx,int pageSize,long userid) {
		this.cId = cId;
		this.keyWord = keyWord;
		this.cSpecialid = cSpecialid;
		this.cClassifyid = cClassifyid;
		this.cDoctorid = cDoctorid;
		this.sortName = sortName;
		this.startIdx = startIdx;
		this.pageSize = pageSize;
		// The parameter is spelled userid but is stored in userId.
		this.userId = userid;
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

	public long getcClassifyid() {
		return cClassifyid;
	}

	public void setcClassifyid(long cClassifyid) {
		this.cClassifyid = cClassifyid;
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

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	
	
}
