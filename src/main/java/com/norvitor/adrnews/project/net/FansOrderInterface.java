package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.FansOrderRequestData;
import com.norvitor.adrnews.project.data.FansOrderResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 粉丝订单相关
 */
public interface FansOrderInterface {

	
	/**
	 * 获取粉丝订单列表
	 * @Title: getFansOrderList
	 *
	 */
	@POST("/interface/fansOrder/getFansOrderList.do")
	void getFansOrderList(@Body JsonHttpEntity<FansOrderRequestData> user, CommCallback<FansOrderResponseData> cb); 
}
