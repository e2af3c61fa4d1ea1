/*
 * Declares three Retrofit POST endpoints that share one request body type, ActsRequestData in a
 * JsonHttpEntity, and differ only in path and in the response type handed to the callback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.ActsRequestData;
import com.norvitor.adrnews.project.data.ActsResponseData;
import com.norvitor.adrnews.project.data.IndustryResponseData;
import com.norvitor.adrnews.project.data.ReceiveResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Methods return void, so a caller gets each parsed response only through the CommCallback passed
 * last.
 */
public interface ActsNetInterface {
	//表示我是谁互动列表
	@POST("/interface/advert/getLineActivityInfo.do")
	void getActiveDeatil(@Body JsonHttpEntity<ActsRequestData> user,CommCallback<ActsResponseData> cb);
	
		
	//专家团队接口
	@POST("/interface/advert/getReceiveInfo.do")
	void getExpertDetail(@Body JsonHttpEntity<ActsRequestData> user,CommCallback<ReceiveResponseData> cb);
	
	
	//广告详情
	@POST("/interface/advert/getIndustryInfo.do")
	void getNewsDetail(@Body JsonHttpEntity<ActsRequestData> user,CommCallback<IndustryResponseData> cb);
	
}
