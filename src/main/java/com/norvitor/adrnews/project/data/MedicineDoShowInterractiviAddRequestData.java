/*
 * Holds a userid and knowledgeid with four text fields, replyfloor, interactivecontent, nickname
 * and replyNnickname, as plain Serializable fields with no checks.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class MedicineDoShowInterractiviAddRequestData implements Serializable {

	/**
	 * Both ids are boxed Long, so they are null until set, and unboxing a null one into a long
	 * throws NullPointerException.
	 */
	private Long userid;
	private Long knowledgeid;
	/**
	 * replyfloor is kept as a String rather than a number, so no numeric check or parsing happens
	 * here.
	 */
	private String replyfloor;
	private String interactivecontent;
	private String nickname;
	private String replyNnickname;
	
	
	public Long getUserid() {
		return userid;
	}
	public void setUserid(Long userid) {
		this.userid = userid;
	}
	public Long getKnowledgeid() {
		return knowledgeid;
	}
	public void setKnowledgeid(Long knowledgeid) {
		this.knowledgeid = knowledgeid;
	}
	public String getReplyfloor() {
		return replyfloor;
	}
	public void setReplyfloor(String replyfloor) {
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
