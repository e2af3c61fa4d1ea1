/*
 * Serializable set of request parameters for fetching a page of replies on one video. It offers a
 * no-argument constructor for filling by setters and an all-argument one. No value is checked.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class VideoReplyListRequestData implements Serializable{
	
	private long knowledgeid;//是	互动视频的id	123456
	private String knowledgetype	;//是	知识的类型   互动视频为JHSP	JHSP
	private long userid;//是	互动的用户ID	3
	/**
	 * A String, so whatever text the caller supplies is passed on exactly as given.
	 */
	private String sortName;//是	排序：0L 按时间降序排序； 1L 按时间升序排序	  	0L
	/**
	 * Nothing here rejects a negative start or a pageSize of zero or less.
	 */
	private int startIdx;//是	请求查询的起始位置	0
	private int pageSize;//是	每页记录数	10
	
	public VideoReplyListRequestData() {
	}
	/**
	 * knowledgeid and userid are both long, and startIdx and pageSize are both int, so swapping
	 * either pair still compiles and silently sends the wrong values.
	 */
	public VideoReplyListRequestData(long knowledgeid, String knowledgetype, long userid, String sortName, int startIdx,
			int pageSize) {
		this.knowledgeid = knowledgeid;
		this.knowledgetype = knowledgetype;
		this.userid = userid;
		this.sortName = sortName;
		this.startIdx = startIdx;
		this.pageSize = pageSize;
	}
	public long getKnowledgeid() {
		return knowledgeid;
	}
	public void setKnowledgeid(long knowledgeid) {
		this.knowledgeid = knowledgeid;
	}
	public String getKnowledgetype() {
		return knowledgetype;
	}
	public void setKnowledgetype(String knowledgetype) {
		this.knowledgetype = knowledgetype;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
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
}
