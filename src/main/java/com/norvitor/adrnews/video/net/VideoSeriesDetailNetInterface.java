/*
 * Retrofit service with a single POST call that fetches series detail. Its JSON body carries the
 * user id and series id, and the parsed VideoSeriesDetailResponseData arrives asynchronously
 * through the supplied CommCallback.
 */
package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.project.data.VideoSeriesDetailRequestData;
import com.norvitor.adrnews.video.data.VideoSeriesDetailResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface VideoSeriesDetailNetInterface {
	/**
	 * getAliPayMessage: 获取系列视频详情.
	 *
	 * @param request
	 * @param callback
	 */
	@POST("/interface/video/getSeriesDetail.do")
	public void getAliPayMessage(@Body JsonHttpEntity<VideoSeriesDetailRequestData> request,
			CommCallback<VideoSeriesDetailResponseData> callback);
}
