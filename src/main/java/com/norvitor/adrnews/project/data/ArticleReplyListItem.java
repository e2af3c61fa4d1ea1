/*
 * Holds one top-level comment on an article together with its nested replies, kept as a list of
 * ReplyInteractiveListData. ArticleReplyListResponseData carries a page of these items. The class
 * holds state only: getters and setters with no checks, and replyInteractiveList stays null until
 * set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 文章评论列表中的一条评论及其回复
 */
public class ArticleReplyListItem implements Serializable {

	private long id;
	/**
	 * floor and replyfloor default to 0 when never set, so a 0 here cannot be told apart from a
	 * missing value.
	 */
	private int floor;
	private int replyfloor;
	private long userid;
	private String interactivetitle;
	private String interactivecontent;
	/**
	 * The time arrives as a ready-made string and is not parsed here. Any ordering by it would
	 * compare text rather than time.
	 */
	private String operatetimeStr;
	private String nickname;
	private String headportrait;
	/**
	 * The phone number is raw text with no format check.
	 */
	private String phonenumber;
	private List<ReplyInteractiveListData> replyInteractiveList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getReplyfloor() {
		return replyfloor;
	}

	public void setReplyfloor(int replyfloor) {
		this.replyfloor = replyfloor;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public String getInteractivetitle() {
		return interactivetitle;
	}

	public void setInteractivetitle(String interactivetitle) {
		this.interactivetitle = interactivetitle;
	}

	public String getInteractivecontent() {
		return interactivecontent;
	}

	public void setInteractivecontent(String interactivecontent) {
		this.interactivecontent = interactivecontent;
	}

	public String getOperatetimeStr() {
		return operatetimeStr;
	}

	public void setOperatetimeStr(String operatetimeStr) {
		this.operatetimeStr = operatetimeStr;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public List<ReplyInteractiveListData> getReplyInteractiveList() {
		return replyInteractiveList;
	}

	public void setReplyInteractiveList(List<ReplyInteractiveListData> replyInteractiveList) {
		this.replyInteractiveList = replyInteractiveList;
	}
}
