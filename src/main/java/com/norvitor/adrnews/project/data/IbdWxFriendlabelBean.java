/*
 * One friend filed under a label: record id, nickname, state, sort value, avatar URL, openid, the
 * owning labelid and openidMax. Lists of these sit inside EaseUserLabelListResponseData, and
 * labelid links each entry back to its parent label's id.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 标签下的一个好友
 */
public class IbdWxFriendlabelBean implements Serializable {

	private long id;
	private String nickname;
	private String state;
	/**
	 * Sort is a String, so ordering by it is textual: "10" sorts before "9".
	 */
	private String sort;
	private String headimgurl;
	private String openid;
	/**
	 * Matches the id of the enclosing label in EaseUserLabelListResponseData.
	 */
	private long labelid;
	/**
	 * Kept as a separate String next to openid; the class sets no rule that ties the two together.
	 */
	private String openidMax;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public long getLabelid() {
		return labelid;
	}

	public void setLabelid(long labelid) {
		this.labelid = labelid;
	}

	public String getOpenidMax() {
		return openidMax;
	}

	public void setOpenidMax(String openidMax) {
		this.openidMax = openidMax;
	}
}
