package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.CreateChargeVideoOrderRequestData;
import com.norvitor.adrnews.project.data.CreateChargeVideoOrderResponseData;
import com.norvitor.adrnews.project.data.DeleteChargeVideoOrderRequestData;
import com.norvitor.adrnews.project.data.DeleteChargeVideoOrderResponseData;
import com.norvitor.adrnews.project.data.GetChargeVideoDetailRequestData;
import com.norvitor.adrnews.project.data.GetChargeVideoDetailResponseData;
import com.norvitor.adrnews.project.data.GetChargeVideoListRequestData;
import com.norvitor.adrnews.project.data.GetChargeVideoPayStatusRequestData;
import com.norvitor.adrnews.project.data.GetChargeVideoPayStatusResponseData;
import com.norvitor.adrnews.project.data.SeriesRequestData;
import com.norvitor.adrnews.project.data.SeriesResponseData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 付费系列视频相关接口
 */
public interface ChargeNetInterface {
	/**
	 * 获取付费视频列表
	 * @param user
	 * @param cb
	 */
	@POST("/interface/chargevideo/getChargeSeriesList.do")
	void getChargeSeriesList(@Body JsonHttpEntity<SeriesRequestData> user,CommCallback<SeriesResponseData> cb);

	/**
	 * 获取付费视频专辑列表
	 */
	@POST("/interface/chargevideo/getChargeSeriesDetail.do")
	void getChargeSeriesDetail(@Body JsonHttpEntity<GetChargeVideoListRequestData> user,CommCallback<VideoSeriesDetailResponseData> cb);
	
	/**
	 * 获取用户购买视频系列记录
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/chargevideo/getChargeVideoBuyRecordList.do")
	void getChargeVideoBuyRecordList(@Body JsonHttpEntity<GetChargeVideoListRequestData> user, CommCallback<VideoSeriesDetailResponseData> cb);
	
	/**
	 * 根据ID请求付费单集视频
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/chargevideo/getChargeSeriesDetailByParam.do")
	void getChargeSeriesDetailByParam(@Body JsonHttpEntity<GetChargeVideoListRequestData> user, CommCallback<VideoSeriesDetailResponseData> cb);
	
	
	/**
	 * 获取单集付费视频播放信息（下单）
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/chargevideo/getChargeVideoDetail.do")
	void getChargeVideoDetail(@Body JsonHttpEntity<GetChargeVideoDetailRequestData> user, CommCallback<GetChargeVideoDetailResponseData> cb);
	
	/**
	 * 生成商家自有平台用户订单ID
	 */
	@POST("/interface/chargevideo/createChargeVideoOrder.do")
	void createChargeVideoOrder(@Body JsonHttpEntity<CreateChargeVideoOrderRequestData> user, CommCallback<CreateChargeVideoOrderResponseData> cb);
	
	/**
	 * 通知用户成功支付
	 */
	@POST("/interface/chargevideo/getChargeVideoPayStatus.do")
	void getChargeVideoPayStatus(@Body JsonHttpEntity<GetChargeVideoPayStatusRequestData> user, CommCallback<GetChargeVideoPayStatusResponseData> cb);
	
	
	/**
	 * 删除商家自有平台用户订单ID
	 */
	@POST("/interface/chargevideo/deleteChargeVideoOrder.do")
	void deleteChargeVideoOrder(@Body JsonHttpEntity<DeleteChargeVideoOrderRequestData> user, CommCallback<DeleteChargeVideoOrderResponseData> cb);

	/**
	 * 获取所有付费视频列表
	 * @param user
	 * @param cb
	 */
	@POST("/interface/chargevideo/getChargeSeriesDetailAll.do")
	void getChargeSeriesDetailAll(@Body JsonHttpEntity<GetChargeVideoListRequestData> user,CommCallback<VideoSeriesDetailResponseData> cb);
}
