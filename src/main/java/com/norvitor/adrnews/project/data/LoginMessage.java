/*
 * Holds a username and password pair as Strings inside a Serializable object. The accessors keep
 * the field's lowercase c prefix, as in getcUsername, so bean tools see the property as cUsername.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 记住密码时保存的登录信息
 */
public class LoginMessage implements Serializable {

	private String cUsername;
	/**
	 * Held as given; this class does no encoding.
	 */
	private String cPassword;

	public String getcUsername() {
		return cUsername;
	}

	public void setcUsername(String cUsername) {
		this.cUsername = cUsername;
	}

	public String getcPassword() {
		return cPassword;
	}

	public void setcPassword(String cPassword) {
		this.cPassword = cPassword;
	}
}
