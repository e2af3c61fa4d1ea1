/*
 * Serializable request for posting a reply: a knowledge item id and type, the user id, a
 * replyfloor number, the reply text and two nicknames. It can be built complete in one constructor
 * call, or built empty and then filled by setters.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ArticleReplyRequestData implements Serializable {
	private long knowledgeid;
	private String knowledgetype;
	private long userid;
	private int replyfloor;
	private String interactivecontent;
	private String nickname;
	private String replyNnickname;

	/**
	 * Three String parameters run in a row (interactivecontent, nickname, replyNnickname), so
	 * passing them out of order still compiles and silently swaps the text with a name.
	 */
	public ArticleReplyRequestData(long knowledgeid, String knowledgetype,
			long userid, int replyfloor, String interactivecontent,
			String nickname, String replyNnickname) {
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
	 * Leaves every String null and every numeric field 0 until the setters run.
	 */
	public ArticleReplyRequestData() {
		super();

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
