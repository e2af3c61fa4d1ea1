/*
 * Retrofit service whose storeArticle method posts a wrapped ArticleStoreRequestData to the user
 * favorites add endpoint, with the ArticleStoreResponseData delivered asynchronously to the
 * callback.
 */
package com.norvitor.adrnews.main.article.net;

import com.norvitor.adrnews.main.article.data.ArticleStoreRequestData;
import com.norvitor.adrnews.main.article.data.ArticleStoreResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ArticleStoreNetInterface {
	@POST("/interface/common/doUserfavoritesAdd.do")
	void storeArticle(@Body JsonHttpEntity<ArticleStoreRequestData> params,CommCallback<ArticleStoreResponseData> callback);
}
