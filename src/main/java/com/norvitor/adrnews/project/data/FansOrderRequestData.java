/*
 * Paging filter for a doctor's fan orders: an optional order number and settlement value narrow
 * the result, and startIdx plus pageSize select the window.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 粉丝订单列表的请求参数
 */
public class FansOrderRequestData implements Serializable {

	private long doctorId;
	/**
	 * Null when not set, since it is a reference field.
	 */
	private String orderSn;
	private String settlement;
	/**
	 * Primitive ints default to 0, so an unset request asks from index 0 with a pageSize of 0.
	 */
	private int startIdx;
	private int pageSize;

	public long getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(long doctorId) {
		this.doctorId = doctorId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getSettlement() {
		return settlement;
	}

	public void setSettlement(String settlement) {
		this.settlement = settlement;
	}

	public int getStartIdx() {
		return startIdx;
	}

	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
