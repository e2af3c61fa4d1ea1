/*
 * Wraps the UserInfo returned by password recovery in a single serializable field.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 找回密码接口的返回数据
 */
public class FindPasswordResponseData implements Serializable {

	/**
	 * A fixed serialization identity that stays stable across compatible field edits.
	 */
	private static final long serialVersionUID = -940522025055102793L;

	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
