package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.video.data.AlipayMessageRequestData;
import com.norvitor.adrnews.video.data.AlipayMessageResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ClassName: VideoPayNetInterface
 */
public interface VideoPayNetInterface {
	
	/**
	 * getAliPayMessage: 获取阿里支付加密串.
	 *
	 * @param request
	 * @param callback
	 */
	@POST("/interface/alipay/getAlipayMessage.do")
	public void getAliPayMessage(@Body JsonHttpEntity<AlipayMessageRequestData> request,
			CommCallback<AlipayMessageResponseData> callback);
}
