package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.VideoShareRequestData;
import com.norvitor.adrnews.project.data.VideoShareResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 分享视频
 */
public interface VideoShareNetInterface {
    //获取系列分享链接
    @POST("/interface/video/getSeriesShareUrl.do")
    public void getVideo_Path(@Body JsonHttpEntity<VideoShareRequestData> jsonHttpEntity, CommCallback<VideoShareResponseData> callback);
}
