package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.main.data.HotVideoRequestData;
import com.norvitor.adrnews.main.data.HotVideosResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ClassName: VideoDetailNetInterface
 */
public interface VideoDetailNetInterface {
	/**
	 * getVideoRecommandList: 获取推荐视频列表.
	 *
	 * @param request
	 * @param callback
	 */
	@POST("/interface/video/getVideoRecommendList.do")
	public void getVideoRecommandList(@Body JsonHttpEntity<HotVideoRequestData> request,
			CommCallback<HotVideosResponseData> callback);
}
