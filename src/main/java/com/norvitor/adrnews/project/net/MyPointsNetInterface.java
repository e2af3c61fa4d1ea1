/*
 * Declares one background Retrofit POST to getUserScore.do that sends MyPointsRequestData in a
 * JsonHttpEntity and gives MypointsResponseData to the callback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.MyPointsRequestData;
import com.norvitor.adrnews.project.data.MypointsResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MyPointsNetInterface {
	/**
	 * 我的积分
	 */
	@POST("/interface/user/getUserScore.do")
	public void getUserScore(@Body JsonHttpEntity<MyPointsRequestData> entity, CommCallback<MypointsResponseData> callback);

}
