/*
 * One friend (patient) with two openid values, a nickname and a head image URL, all plain Strings.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 好友（患者）
 */
public class EaseFriend implements Serializable {

	private String openid;
	/**
	 * maxopenid is a separate identifier from openid, and nothing here links the two. Both stay
	 * null until set.
	 */
	private String maxopenid;
	private String nickname;
	private String headimgurl;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getMaxopenid() {
		return maxopenid;
	}

	public void setMaxopenid(String maxopenid) {
		this.maxopenid = maxopenid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
}
