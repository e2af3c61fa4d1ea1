package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.video.data.VideoReplyListRequestData;
import com.norvitor.adrnews.project.data.VideoReplyListResponseData;
import com.norvitor.adrnews.video.data.VideoReplyRequestData;
import com.norvitor.adrnews.video.data.VideoReplyResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ClassName: VideoReplyNetInterface
 */
public interface VideoReplyNetInterface {
	/**
	 * getInteractiveList:(获取互动列表).
	 *
	 * @param request
	 * @param callback
	 */
	@POST("/interface/common/getInteractiveList.do")
	public void getInteractiveList(@Body JsonHttpEntity<VideoReplyListRequestData> request,
			CommCallback<VideoReplyListResponseData> callback);

	/**
	 * doInteractiveAdd:(添加互动).
	 *
	 * @param request
	 * @param callback
	 */
	@POST("/interface/common/doInteractiveAdd.do")
	public void doInteractiveAdd(@Body JsonHttpEntity<VideoReplyRequestData> request,
			CommCallback<VideoReplyResponseData> callback);
}
