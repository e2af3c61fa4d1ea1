/*
 * Declares one Retrofit POST endpoint for adding a reply; it sends a MicroblogReplayAddRequestData
 * as the JSON body and, returning void, hands the MicroblogReplayAddResponseData to the callback
 * instead.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.MicroblogReplayAddRequestData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ArticleVideoReplyInterface {

	 /**
	  * 详情页面 追加评论信息
	  * @return void
	  */
	 @POST("/interface/common/doInteractiveReplyAdd.do")
	 void  articleVideoReplyAdd(@Body JsonHttpEntity<MicroblogReplayAddRequestData> user, CommCallback<MicroblogReplayAddResponseData> cb);
}
