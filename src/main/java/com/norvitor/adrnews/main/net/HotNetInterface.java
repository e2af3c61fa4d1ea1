/*
 * Declares the asynchronous POST calls used by the main feed screens, in Retrofit's callback
 * style. Each method takes a JsonHttpEntity wrapping a typed request body and sends it as the JSON
 * body to a path under /interface/. It returns nothing and delivers the parsed reply to the
 * CommCallback instead. Request and response types must stay paired as declared here, because the
 * callback's type decides which class the reply is parsed into.
 */
package com.norvitor.adrnews.main.net;

import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.project.data.AdListRequestData;
import com.norvitor.adrnews.main.data.AdListResponseData;
import com.norvitor.adrnews.project.data.CooperationInfoRequestData;
import com.norvitor.adrnews.main.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.data.CooperationListRequestData;
import com.norvitor.adrnews.project.data.CooperationListResponseData;
import com.norvitor.adrnews.main.data.DrRequestData;
import com.norvitor.adrnews.main.data.DrResponseData;
import com.norvitor.adrnews.main.data.HotArticleRequestData;
import com.norvitor.adrnews.main.data.HotArticleResponseData;
import com.norvitor.adrnews.main.data.HotVideoRequestData;
import com.norvitor.adrnews.main.data.HotVideosResponseData;
import com.norvitor.adrnews.main.data.ReceiveListRequestData;
import com.norvitor.adrnews.project.data.ReceiveListResponseData;
import com.norvitor.adrnews.main.data.SeriesRequestData;
import com.norvitor.adrnews.main.data.SeriesResponseData;
import com.norvitor.adrnews.main.data.TopicRequestData;
import com.norvitor.adrnews.main.data.TopicResponseData;
import com.norvitor.adrnews.video.data.VideoDetailRequestData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface HotNetInterface {
	
	/**
	 * getHotArticleList and getHotArticleList2 post to the same path and differ only in the class
	 * the callback parses the reply into. Callers pick the one whose model they read.
	 */
	@POST("/interface/article/getArticleList.do")
	public void getHotArticleList(@Body JsonHttpEntity<HotArticleRequestData> jsonHttpEntity, CommCallback<HotArticleResponseData> callback);

	@POST("/interface/article/getArticleList.do")
	public void getHotArticleList2(@Body JsonHttpEntity<HotArticleRequestData> jsonHttpEntity, CommCallback<ArticleListResponseData> callback);
	
	@POST("/interface/doctor/getDoctorList.do")
	public void getDrList(@Body JsonHttpEntity<DrRequestData> jsonHttpEntity, CommCallback<DrResponseData> callback);

	/**
	 * The video list path serves both this method and getVideoDetail below; they take different
	 * request types and share one response type.
	 */
	@POST("/interface/video/getVideoList.do")
	public void getHotVideoList(@Body JsonHttpEntity<HotVideoRequestData> jsonHttpEntity, CommCallback<HotVideosResponseData> callback);

	@POST("/interface/special/getSpecialList.do")
	public void getTopicList(@Body JsonHttpEntity<TopicRequestData> jsonHttpEntity, CommCallback<TopicResponseData> callback);

	@POST("/interface/video/getVideoList.do")
	public void getVideoDetail(@Body JsonHttpEntity<VideoDetailRequestData> jsonHttpEntity, CommCallback<HotVideosResponseData> callback);

	@POST("/interface/advert/getAdvertList.do")
	public void getAdList(@Body JsonHttpEntity<AdListRequestData> jsonHttpEntity, CommCallback<AdListResponseData> callback);

	@POST("/interface/video/getSeriesList.do")
	public void getSeriesList(@Body JsonHttpEntity<SeriesRequestData> jsonHttpEntity, CommCallback<SeriesResponseData> callback);

	@POST("/interface/cooperation/getCooperationList.do")
	public void getCooperationList(@Body JsonHttpEntity<CooperationListRequestData> jsonHttpEntity, CommCallback<CooperationListResponseData> callback);

	@POST("/interface/cooperation/getCooperationInfo.do")
	public void getCooperationInfot(@Body JsonHttpEntity<CooperationInfoRequestData> jsonHttpEntity, CommCallback<CooperationInfoResponseData> callback);

	@POST("/interface/receive/getReceiveList.do")
	public void getReceiveList(@Body JsonHttpEntity<ReceiveListRequestData> jsonHttpEntity, CommCallback<ReceiveListResponseData> callback);
}
