/*
 * Retrofit service whose getLabels method posts a wrapped CheckDateUpdateRequestData to the
 * data-update check endpoint; it returns nothing and reports the CheckDateUpdateResponseData
 * asynchronously through the callback.
 */
package com.norvitor.adrnews.main.article.net;

import com.norvitor.adrnews.main.article.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ArticleLabelSearchNetInterface {
	@POST("/interface/common/checkDataUpdate.do")
	void getLabels(@Body JsonHttpEntity<CheckDateUpdateRequestData> params,CommCallback<CheckDateUpdateResponseData> callback);
}
