/*
 * Declares one background Retrofit POST to getShareList.do that sends MicroblogListRequestData and
 * gets MicroblogListResponseData. MicroblogNetInterface declares the same path with the same
 * types.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogListNetInterface {
	@POST("/interface/share/getShareList.do")
	public void getMicroblogList(@Body JsonHttpEntity<MicroblogListRequestData> entity,
	                             CommCallback<MicroblogListResponseData> callback);

}
