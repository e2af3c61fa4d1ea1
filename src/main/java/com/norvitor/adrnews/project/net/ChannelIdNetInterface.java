package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.ChannelIdRequestData;
import com.norvitor.adrnews.account.data.IfUserExistResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 渠道ID相关
 */
public interface ChannelIdNetInterface {
	
	/**
	 * 发送渠道ID
	 * @Title: sendChannelId
	 *
	 */
	@POST("/interface/common/getChannelId.do")
	void sendChannelId(@Body JsonHttpEntity<ChannelIdRequestData> user, CommCallback<IfUserExistResponseData> cb);

}
