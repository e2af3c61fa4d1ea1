/*
 * Holds the order's pay status as a String; test it with "2".equals(payStatus), because ==
 * compares references.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 收费视频订单的支付状态：payStatus 为 "2" 表示已支付
 */
public class GetChargeVideoPayStatusResponseData implements Serializable {

	private String payStatus;

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
}
