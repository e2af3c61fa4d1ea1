/*
 * Login input: phone number and password, plus a device id and token sent with the same request.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 登录的请求参数
 */
public class LoginRequestData implements Serializable {

	private String phoneNo;
	private String password;
	/**
	 * Both device fields are plain Strings that stay null unless the caller sets them.
	 */
	private String deviceId;
	private String deviceToken;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
