/*
 * Retrofit service with one POST call to the video agree-count endpoint; the request entity
 * becomes the JSON body, and the result arrives asynchronously through the CommCallback rather
 * than as a return value.
 */
package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.video.data.VideoAgreecountResponseData;
import com.norvitor.adrnews.project.data.VideoAgreecounteRequestData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ClassName: VideoAgreecountNetInterface
 * <p>
 * 点赞接口
 */
public interface VideoAgreecountNetInterface {

	@POST("/interface/video/getVideoAgreecount.do")
	public void getVideoAgreecount(@Body JsonHttpEntity<VideoAgreecounteRequestData> request,
			CommCallback<VideoAgreecountResponseData> callback);
}
