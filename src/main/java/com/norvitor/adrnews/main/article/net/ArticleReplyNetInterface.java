/*
 * Retrofit service with two asynchronous POST calls on the interactive endpoints: doInteractiveAdd
 * sends a wrapped ArticleReplyRequestData and receives an ArticleReplyResponseData, while
 * getInteractiveList sends a wrapped ArticleReplyListRequestData and receives an
 * ArticleReplyListResponseData. Neither returns a value; each result arrives through the callback
 * passed in.
 */
package com.norvitor.adrnews.main.article.net;

import com.norvitor.adrnews.main.article.data.ArticleReplyListRequestData;
import com.norvitor.adrnews.project.data.ArticleReplyListResponseData;
import com.norvitor.adrnews.main.article.data.ArticleReplyRequestData;
import com.norvitor.adrnews.main.article.data.ArticleReplyResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ArticleReplyNetInterface {
	@POST("/interface/common/doInteractiveAdd.do")
	void doInteractiveAdd(@Body JsonHttpEntity<ArticleReplyRequestData> params,CommCallback<ArticleReplyResponseData> callback);
	
	
	@POST("/interface/common/getInteractiveList.do")
	void getInteractiveList(@Body JsonHttpEntity<ArticleReplyListRequestData> params,CommCallback<ArticleReplyListResponseData> callback);

}
