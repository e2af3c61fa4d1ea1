/*
 * Login result pairing a token String with the UserInfo it belongs to.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 登录（注册、绑定）接口的返回数据
 */
public class LoginResponseData implements Serializable {

	/**
	 * Null until set; callers keep this alongside userInfo from the same response.
	 */
	private String token;
	private UserInfo userInfo;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
