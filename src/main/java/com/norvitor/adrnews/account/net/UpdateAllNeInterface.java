/*
 * Declares a POST to updUserInfo.do that sends UpdateAllRequestData inside a JsonHttpEntity and
 * delivers UpdateAllResponseData to the callback; this path differs from updateUserInfo.do in
 * ConsummateNetInterface.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.project.data.UpdateAllRequestData;
import com.norvitor.adrnews.project.data.UpdateAllResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface UpdateAllNeInterface {
	@POST("/interface/user/updUserInfo.do")
	public void updUserInfo(
			@Body JsonHttpEntity<UpdateAllRequestData> oPostObj,
			CommCallback<UpdateAllResponseData> oCb);
}
