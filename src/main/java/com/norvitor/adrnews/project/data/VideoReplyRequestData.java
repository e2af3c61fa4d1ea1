/*
 * Serializable set of parameters for posting a reply on a video. It can be built through the
 * seven-argument constructor or through the no-argument one and setters. The class only stores
 * values and enforces none of the required or optional markings in the field comments.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class VideoReplyRequestData implements Serializable{
	
	private long knowledgeid;//是	互动视频的id	123456
	private String knowledgetype;//是	知识的类型   互动视频为JHSP	JHSP
	private long userid;//是	互动的用户ID	3
	/**
	 * An int, so the floor number is bounded by Integer.MAX_VALUE.
	 */
	private int replyfloor;//是	评论互动的楼层，0表示电梯评论  	0L
	private String interactivecontent;//是	回复的内容	可爱多
	private String nickname;//否	填写用户的昵称
	private String replyNnickname;//否	填写被回复用户的昵称

	/**
	 * Assigns in parameter order. knowledgeid and userid share the type long, and knowledgetype,
	 * interactivecontent, nickname and replyNnickname share the type String. Arguments passed in
	 * the wrong order therefore compile and go out in the wrong fields.
	 */
	public VideoReplyRequestData(long knowledgeid, String knowledgetype, long userid, int replyfloor,
			String interactivecontent, String nickname, String replyNnickname) {
		super();
		this.knowledgeid = knowledgeid;
		this.knowledgetype = knowledgetype;
		this.userid = userid;
		this.replyfloor = replyfloor;
		this.interactivecontent = interactivecontent;
		this.nickname = nickname;
		this.replyNnickname = replyNnickname;
	}
	/**
	 * Leaves ids and replyfloor at 0 and every String null until setters fill them.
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
	public String getReplyNnickname() {
		return replyNnickname;
	}
	public void setReplyNnickname(String replyNnickname) {
		this.replyNnickname = replyNnickname;
	}
}
