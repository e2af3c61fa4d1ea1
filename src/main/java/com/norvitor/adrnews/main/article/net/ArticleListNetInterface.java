/*
 * Retrofit service whose deFetch method posts a wrapped ArticleListRequestData to the article list
 * endpoint and delivers the ArticleListResponseData asynchronously to its callback.
 */
package com.norvitor.adrnews.main.article.net;

import com.norvitor.adrnews.main.article.data.ArticleListRequestData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ArticleListNetInterface {
	@POST("/interface/article/getArticleList.do")
	void deFetch(@Body JsonHttpEntity<ArticleListRequestData> params,CommCallback<ArticleListResponseData> callback);

}
