/*
 * Holds the fields of a reply submission: the target id and type, user id, floor, content and two
 * nicknames. One constructor sets all seven values at once, and a no-argument constructor leaves
 * them at 0 or null for filling through setters.
 */
package com.norvitor.adrnews.video.data;

public class VideoReplyRequestData {
    private long knowledgeid;
    private String knowledgetype;
    private long userid;
    private int replyfloor;
    private String interactivecontent;
    private String nickname;
    private String replyNnickname;
    /**
     * The arguments are positional, with knowledgeid before userid, both longs, so swapping them
     * still compiles.
     */
    public VideoReplyRequestData(long knowledgeid, String knowledgetype,
			long userid, int replyfloor,String interactivecontent,String nickname,String replyNnickname) {
		this.knowledgeid = knowledgeid;
		this.knowledgetype = knowledgetype;
		this.userid = userid;
		this.replyfloor = replyfloor;
		this.interactivecontent = interactivecontent;
		this.nickname = nickname;
		this.replyNnickname = replyNnickname;
	}
    
	/**
	 * Built this way, knowledgeid, userid and replyfloor start at 0, and the string fields start
	 * null.
	 */
	public VideoReplyRequestData() {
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
	/**
	 * replyfloor is a primitive int, so an unset value reads 0.
	 */
	public int getReplyfloor() {
		return replyfloor;
	}
	public void setReplyfloor(int replyfloor) {
		this.replyfloor = replyfloor;
	}
	public String getInteractivecontent() {
		return interactivecontent;
	}
	public void setInteractivecontent(String interactivecontent) {
		this.interactivecontent = interactivecontent;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * The accessor names follow the field name replyNnickname exactly.
	 */
	public String getReplyNnickname() {
		return replyNnickname;
	}
	public void setReplyNnickname(String replyNnickname) {
		this.replyNnickname = replyNnickname;
	}
	
   
    
}
