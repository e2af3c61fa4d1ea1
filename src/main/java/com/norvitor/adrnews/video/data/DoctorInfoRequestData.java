/*
 * Bundles paging values and three ids for a request. They are set once through the constructor and
 * can be changed through setters.
 */
package com.norvitor.adrnews.video.data;

import java.io.Serializable;

/**
 * 请求参数
 *
 */
public class DoctorInfoRequestData  implements Serializable {
	/**
	 * There is no no-argument constructor, so every instance starts with all five values given in
	 * this order, for example (0, 10, doctorId, seriesId, userId).
	 */
	public DoctorInfoRequestData(int startIdx,int pageSize,Long cDoctorid,Long seriesId,Long userId){
		this.startIdx=startIdx;
		this.pageSize=pageSize;
		this.cDoctorid=cDoctorid;
		this.seriesId=seriesId;
		this.userId = userId;
	}
    private Long cDoctorid;
    
    /**
     * startIdx and pageSize are stored as given, and nothing rejects negative or zero values.
     */
    private int  startIdx;
    
    private int  pageSize;
    
    private Long  seriesId;
    
    /**
     * The three id fields are boxed Longs, so any of them may be null.
     */
    private Long userId;

	public Long getcDoctorid() {
		return cDoctorid;
	}

	public void setcDoctorid(Long cDoctorid) {
		this.cDoctorid = cDoctorid;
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

	public Long getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(Long seriesId) {
		this.seriesId = seriesId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
    
    
    
}
