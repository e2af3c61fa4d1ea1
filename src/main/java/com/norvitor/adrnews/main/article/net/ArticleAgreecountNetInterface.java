/*
 * Retrofit service posting a JsonHttpEntity-wrapped ArticleAgreecountRequestData as the request
 * body; being void with a callback parameter, the call runs asynchronously and hands its parsed
 * response to the callback.
 */
package com.norvitor.adrnews.main.article.net;

import com.norvitor.adrnews.project.data.ArticleAgreecountRequestData;
import com.norvitor.adrnews.main.article.data.ArticleAgreecountResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ArticleAgreecountNetInterface {
	@POST("/interface/article/getArticleAgreecount.do")
	void getArticleAgreecount(@Body JsonHttpEntity<ArticleAgreecountRequestData> params,CommCallback<ArticleAgreecountResponseData> callback);
}
