/*
 * Video series endpoints as a Retrofit interface. Both methods send the same
 * VideoSeriesDetailRequestData body but differ in path and response type, and each answers
 * asynchronously through its CommCallback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.GetIndexSeriesListResponseData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailRequestData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 视频系列详情
 */
public interface VideoSeriesDetailNetInterface {
    //系列视频详情
    @POST("/interface/video/getSeriesDetail.do")
    public void getAliPayMessage(@Body JsonHttpEntity<VideoSeriesDetailRequestData> jsonHttpEntity, CommCallback<VideoSeriesDetailResponseData> callback);

    /**
     * Reuses the series detail request type for the index series list, so a field added to that
     * type is sent to both endpoints. The reply parses into GetIndexSeriesListResponseData.
     */
    @POST("/interface/video/getIndexSeriesList.do")
    public void getIndexSeriesList(@Body JsonHttpEntity<VideoSeriesDetailRequestData> jsonHttpEntity, CommCallback<GetIndexSeriesListResponseData> callback);

}
