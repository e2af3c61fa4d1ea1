/*
 * Request for a withdrawal: user id, openid and amount, all held as Strings.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 提现的请求参数
 */
public class DoWithdrawalsRequestData implements Serializable {

	private String userId;
	private String openid;
	/**
	 * The amount is text, so no numeric parsing or range check happens here. A value like "10.50"
	 * is kept as written.
	 */
	private String price;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
