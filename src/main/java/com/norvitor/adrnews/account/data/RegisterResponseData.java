/*
 * Registration reply carrying the session token and the new account's UserInfo together. Jackson
 * fills both from the reply and drops any other properties it does not know.
 */
package com.norvitor.adrnews.account.data;

import com.norvitor.adrnews.project.data.UserInfo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterResponseData implements Serializable {

	private static final long serialVersionUID = 1L;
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
