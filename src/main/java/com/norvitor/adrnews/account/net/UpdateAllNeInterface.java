package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.account.data.UpdateAllRequestData;
import com.norvitor.adrnews.account.data.UpdateAllResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface UpdateAllNeInterface {
	/**
	 * This path is updUserInfo.do, a separate endpoint from ConsummateNetInterface's
	 * updateUserInfo.do.
	 */
	@POST("/interface/user/updUserInfo.do")
	public void updUserInfo(
			@Body JsonHttpEntity<UpdateAllRequestData> oPostObj,
			CommCallback<UpdateAllResponseData> oCb);
}
