/*
 * Outcome of a withdrawal, carried as a state string and a reason string. Both stay null until
 * set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 提现接口的返回数据
 */
public class DoWithdrawsResponseData implements Serializable {

	private String state;
	private String reason;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
