/*
 * Request body for binding a WeChat account to a user: the user id plus the WeChat openid,
 * nickname and head portrait. userId is a String here, unlike the long ids of the list requests,
 * so callers convert it before setting it.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 绑定微信的请求参数
 */
public class BindingWxRequestData implements Serializable {

	private String userId;
	private String openid;
	private String nickname;
	private String headportrait;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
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
}
