package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.AdListRequestData;
import com.norvitor.adrnews.project.data.AdListResponseData;
import com.norvitor.adrnews.project.data.CooperationInfoRequestData;
import com.norvitor.adrnews.project.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.data.CooperationListRequestData;
import com.norvitor.adrnews.project.data.CooperationListResponseData;
import com.norvitor.adrnews.project.data.EmptyRequestData;
import com.norvitor.adrnews.project.data.GetAppIndexActivityInfoResponseData;
import com.norvitor.adrnews.project.data.ReceiveListRequestData;
import com.norvitor.adrnews.project.data.ReceiveListResponseData;
import com.norvitor.adrnews.project.data.SeriesRequestData;
import com.norvitor.adrnews.project.data.SeriesResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 获取粉丝专享和推荐专栏的列表（获取轮播图、推荐专栏、最新专栏系列视频）
 * 
 * @ClassName: HotNetInterface
 */
public interface HotNetInterface {
	/**
	 * 获取粉丝专享和推荐专栏的列表（获取轮播图、推荐专栏、最新专栏系列视频）
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/video/getSeriesList.do")
	void getSeriesList(@Body JsonHttpEntity<SeriesRequestData> user, CommCallback<SeriesResponseData> cb);

	/**
	 * 获取合作推广信息列表
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/cooperation/getCooperationList.do")
	void getCooperationList(@Body JsonHttpEntity<CooperationListRequestData> user, CommCallback<CooperationListResponseData> cb);

	/**
	 * 获取合作推广详细信息
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/cooperation/getCooperationInfo.do")
	void getCooperationInfot(@Body JsonHttpEntity<CooperationInfoRequestData> user, CommCallback<CooperationInfoResponseData> cb);

	/**
	 * 获取专家团队列表
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/receive/getReceiveList.do")
	void getReceiveList(@Body JsonHttpEntity<ReceiveListRequestData> user, CommCallback<ReceiveListResponseData> cb);

	/**
	 * 获取广告列表
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/advert/getAdvertList.do")
	void getAdList(@Body JsonHttpEntity<AdListRequestData> user, CommCallback<AdListResponseData> cb);
	
	/**
	 * 获取首页活动信息
	 * 
	 * @param user
	 * @param cb
	 */
	@POST("/interface/activity/getAppIndexActivityInfo.do")
	void getAppIndexActivityInfo(@Body JsonHttpEntity<EmptyRequestData> user, CommCallback<GetAppIndexActivityInfoResponseData> cb);
	
}
