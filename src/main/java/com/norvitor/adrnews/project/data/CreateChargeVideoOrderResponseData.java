/*
 * Result of creating a paid-video order, with states, result and message held as plain Strings.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 生成收费视频订单的返回数据：states 为 "0" 时 result 是订单号
 */
public class CreateChargeVideoOrderResponseData implements Serializable {

	/**
	 * Compare this field with equals("0"), because == on Strings compares references and can miss
	 * a matching value.
	 */
	private String states;
	private String result;
	private String message;

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
