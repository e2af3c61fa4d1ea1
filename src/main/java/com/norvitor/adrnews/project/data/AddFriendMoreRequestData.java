package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 批量添加好友的请求参数：fuserName、nickname、headimgurl 各以 "@dribeauty@" 连接多个好友的同位值
 */
public class AddFriendMoreRequestData implements Serializable {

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
