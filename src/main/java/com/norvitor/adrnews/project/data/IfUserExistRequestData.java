/*
 * Carries the phone number used to check whether an account already exists.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 查询手机号是否已注册的请求参数
 */
public class IfUserExistRequestData implements Serializable {

	private String phoneNo;

	/**
	 * The empty constructor leaves phoneNo null, so setPhoneNo must run before the request is
	 * used.
	 */
	public IfUserExistRequestData() {
	}

	public IfUserExistRequestData(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
