/*
 * Retrofit service whose updClickRate method posts a wrapped UpdClickRequestData to the click-rate
 * endpoint and hands the UpdClickResponseData to its callback asynchronously.
 */
package com.norvitor.adrnews.main.article.net;

import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.main.article.data.UpdClickResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface UpdClickRateNetInterface {
	@POST("/interface/common/updClickRate.do")
	void updClickRate(@Body JsonHttpEntity<UpdClickRequestData> params,CommCallback<UpdClickResponseData> callback);
}
