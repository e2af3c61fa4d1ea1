/*
 * Request to submit the user's profile for review, holding only the user id. The no-argument
 * constructor leaves it at 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 提交个人资料审核的请求参数
 */
public class DoCheckInfoRequestData implements Serializable {

	private long userId;

	public DoCheckInfoRequestData() {
	}

	public DoCheckInfoRequestData(long userId) {
		this.userId = userId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
