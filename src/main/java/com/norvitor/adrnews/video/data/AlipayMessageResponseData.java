/*
 * Carries a single string result from a server response in the reuslt field.
 */
package com.norvitor.adrnews.video.data;

/**
 * 支付宝服务器签名
 */
public class AlipayMessageResponseData {

	private String reuslt;

	public String getReuslt() {
		return reuslt;
	}

	public void setReuslt(String reuslt) {
		this.reuslt = reuslt;
	}
	
}
