/*
 * Carries one order number whose pay status is being queried.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 查询收费视频订单支付状态的请求参数
 */
public class GetChargeVideoPayStatusRequestData implements Serializable {

	private String orderSn;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
}
