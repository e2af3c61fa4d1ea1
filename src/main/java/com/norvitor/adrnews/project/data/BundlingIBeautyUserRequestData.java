/*
 * Request body for binding a third-party account to an existing phone-number user. It carries the
 * phone number with its verification code, the device id and token, and the third-party type and
 * id. Every field is a String with no format check and stays null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 第三方账号绑定已有手机号用户的请求参数
 */
public class BundlingIBeautyUserRequestData implements Serializable {

	private String phoneNo;
	private String verificationCode;
	private String deviceId;
	private String deviceToken;
	private String sftype;
	private String sanfangid;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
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

	public String getSftype() {
		return sftype;
	}

	public void setSftype(String sftype) {
		this.sftype = sftype;
	}

	public String getSanfangid() {
		return sanfangid;
	}

	public void setSanfangid(String sanfangid) {
		this.sanfangid = sanfangid;
	}
}
