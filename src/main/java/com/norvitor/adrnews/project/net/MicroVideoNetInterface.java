/*
 * Declares background Retrofit POSTs that fetch a video's info and that add, reply to and list
 * interactive entries. The three interactive calls use paths under /interface/common rather than
 * /interface/video. Each wraps its request in a JsonHttpEntity body and gives the reply to the
 * callback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.MicroVideoGetWebInfoRequestData;
import com.norvitor.adrnews.project.data.MicroVideoGetWebInfoResponseData;
import com.norvitor.adrnews.project.data.MicroVideoInteractiveListRequestData;
import com.norvitor.adrnews.project.data.MicroVideoInteractiveReplyRequestData;
import com.norvitor.adrnews.project.data.MicroVideoInteractiveReplyResponseData;
import com.norvitor.adrnews.project.data.MicroVideoInteractivedRequestData;
import com.norvitor.adrnews.project.data.MicroVideoInteractivedResponseData;
import com.norvitor.adrnews.project.data.VideoReplyListResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroVideoNetInterface {
	@POST("/interface/video/getWebVideoInfo.do")
	public void getWebVideoInfo(@Body JsonHttpEntity<MicroVideoGetWebInfoRequestData> entity,
	                            CommCallback<MicroVideoGetWebInfoResponseData> callback);

	/**
	 * Adding an entry and adding a reply take different request types, so a reply cannot go out
	 * through this method.
	 */
	@POST("/interface/common/doInteractiveAdd.do")
	public void doInteractiveAdd(@Body JsonHttpEntity<MicroVideoInteractivedRequestData> entity,
	                             CommCallback<MicroVideoInteractivedResponseData> callback);

	@POST("/interface/common/doInteractiveReplyAdd.do")
	public void doInteractiveReplyAdd(@Body JsonHttpEntity<MicroVideoInteractiveReplyRequestData> entity,
	                                  CommCallback<MicroVideoInteractiveReplyResponseData> callback);

	/**
	 * The reply type, VideoReplyListResponseData, does not follow the naming of the request type,
	 * so the callback must be declared with it.
	 */
	@POST("/interface/common/getInteractiveList.do")
	public void getInteractiveList(@Body JsonHttpEntity<MicroVideoInteractiveListRequestData> entity,
	                               CommCallback<VideoReplyListResponseData> callback);
}
