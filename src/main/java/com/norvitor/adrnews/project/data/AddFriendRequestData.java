package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 同意好友请求（添加好友）的请求参数
 */
public class AddFriendRequestData implements Serializable {

	private String userName;
	private String fuserName;
	private String nickname;
	private String headimgurl;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFuserName() {
		return fuserName;
	}

	public void setFuserName(String fuserName) {
		this.fuserName = fuserName;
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
