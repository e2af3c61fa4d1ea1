/*
 * Pairs a phone number with a verification code for password recovery.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 找回密码的请求参数
 */
public class FindPasswordRequestData implements Serializable {

	private String phoneNo;
	private String verificationCode;

	/**
	 * The no-argument constructor leaves both fields null; it sits beside the two-argument one so
	 * the type can still be built empty and filled with setters.
	 */
	public FindPasswordRequestData() {
	}

	/**
	 * Sets both fields in one call; there is no validation, so null or empty values pass through
	 * unchanged.
	 */
	public FindPasswordRequestData(String phoneNo, String verificationCode) {
		this.phoneNo = phoneNo;
		this.verificationCode = verificationCode;
	}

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
}
