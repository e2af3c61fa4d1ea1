/*
 * Declares three background Retrofit POSTs under /interface/video: one for the classify list and
 * two for video lists. Each sends its request wrapped in a JsonHttpEntity and gives the converted
 * reply to the callback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.MicroVideoClassifyRequestData;
import com.norvitor.adrnews.project.data.MicroVideoClassifyResponseData;
import com.norvitor.adrnews.project.data.MicroVideoListRequestData;
import com.norvitor.adrnews.project.data.MicroVideoListResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroVideoListNetInterface {
	@POST("/interface/video/getWebVideoClassifyList.do")
	public void getMicroVideoClassifyList(@Body JsonHttpEntity<MicroVideoClassifyRequestData> entity,
	                                      CommCallback<MicroVideoClassifyResponseData> callback);

	/**
	 * This call and getMicroblogList send the same MicroVideoListRequestData and get the same
	 * MicroVideoListResponseData. Only the path differs, so one callback class serves both.
	 */
	@POST("/interface/video/getWebVideoListByClassify.do")
	public void getMicroVideoListByClassify(@Body JsonHttpEntity<MicroVideoListRequestData> entity,
	                                        CommCallback<MicroVideoListResponseData> callback);

	@POST("/interface/video/getWebVideoList.do")
	public void getMicroblogList(@Body JsonHttpEntity<MicroVideoListRequestData> entity,
	                             CommCallback<MicroVideoListResponseData> callback);

}
