/*
 * Holds the parameters of a reply-list request. With no constructor, each value stays at 0 or null
 * until its setter is called.
 */
package com.norvitor.adrnews.video.data;

/**
 * 评论列表请求对象
 */
public class VideoReplyListRequestData {

	/**
	 * knowledgeid and userid are primitive longs and read 0 if never set.
	 */
	private long knowledgeid;
	private String knowledgetype;
	private long userid;
	private String sortName;
	/**
	 * The paging values are stored as given, and nothing checks their range.
	 */
	private int startIdx;
	private int pageSize;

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
