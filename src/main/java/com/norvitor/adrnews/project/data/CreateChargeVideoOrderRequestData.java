/*
 * Carries what is needed to create an order for a paid video: the buyer, the payment mode, the
 * video's id, name and prices, and a transaction id with receipt data. Fields are stored as given,
 * and nothing here checks that they agree, for example videoPaid against videoPrice.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 生成收费视频订单的请求参数
 */
public class CreateChargeVideoOrderRequestData implements Serializable {

	private long userId;
	/**
	 * userStatus and paymentMode are free-form Strings; no allowed values are fixed here.
	 */
	private String userStatus;
	private String paymentMode;
	private long videoId;
	private String videoName;
	/**
	 * Amounts are doubles, so decimals are not exact: 0.1 + 0.2 gives 0.30000000000000004.
	 * Equality checks between a price and the paid amount can therefore fail.
	 */
	private double videoPrice;
	private double videoIntegralPrice;
	private double videoPaid;
	private String transactionId;
	private String receiptData;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public double getVideoPrice() {
		return videoPrice;
	}

	public void setVideoPrice(double videoPrice) {
		this.videoPrice = videoPrice;
	}

	public double getVideoIntegralPrice() {
		return videoIntegralPrice;
	}

	public void setVideoIntegralPrice(double videoIntegralPrice) {
		this.videoIntegralPrice = videoIntegralPrice;
	}

	public double getVideoPaid() {
		return videoPaid;
	}

	public void setVideoPaid(double videoPaid) {
		this.videoPaid = videoPaid;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getReceiptData() {
		return receiptData;
	}

	public void setReceiptData(String receiptData) {
		this.receiptData = receiptData;
	}
}
