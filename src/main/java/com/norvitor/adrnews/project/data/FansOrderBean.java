/*
 * A read-only view of one fan order, with every value held as text: order number, order and
 * shipping state, pay time, amount, receiver, phone, cash share, and the fan's nickname and
 * avatar. Because amounts and times are Strings, any sorting or arithmetic needs explicit parsing.
 * The explicit serialVersionUID keeps previously serialized instances loadable after compatible
 * field changes.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 粉丝订单
 */
public class FansOrderBean implements Serializable {

	/**
	 * Fixed so that compatible edits to the field list do not change the serialization stream
	 * identity; changing this value makes older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 8689491591947342665L;

	private String orderSn;
	private String orderStatus;
	private String shippingStatus;
	/**
	 * A preformatted time String, not a timestamp; ordering by it is only textual.
	 */
	private String payTimeStr;
	/**
	 * Amount as text; parse it before adding or comparing values numerically.
	 */
	private String goodsAmountStr;
	private String consignee;
	private String mobile;
	/**
	 * Also text, so it needs parsing before any numeric use.
	 */
	private String drawCash;
	private String nickName;
	private String headImgUrl;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getShippingStatus() {
		return shippingStatus;
	}

	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	public String getPayTimeStr() {
		return payTimeStr;
	}

	public void setPayTimeStr(String payTimeStr) {
		this.payTimeStr = payTimeStr;
	}

	public String getGoodsAmountStr() {
		return goodsAmountStr;
	}

	public void setGoodsAmountStr(String goodsAmountStr) {
		this.goodsAmountStr = goodsAmountStr;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDrawCash() {
		return drawCash;
	}

	public void setDrawCash(String drawCash) {
		this.drawCash = drawCash;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
}
