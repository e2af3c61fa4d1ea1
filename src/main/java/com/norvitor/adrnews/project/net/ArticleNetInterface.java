package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.ArticleAgreecountRequestData;
import com.norvitor.adrnews.project.data.ArticleAgreecountResponseData;
import com.norvitor.adrnews.project.data.ArticleReplyListRequestData;
import com.norvitor.adrnews.project.data.ArticleReplyListResponseData;
import com.norvitor.adrnews.project.data.ArticleReplyRequestData;
import com.norvitor.adrnews.project.data.ArticleReplyResponseData;
import com.norvitor.adrnews.project.data.ArticleStoreRequestData;
import com.norvitor.adrnews.project.data.ArticleStoreResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 文章相关
 */
public interface ArticleNetInterface {
	
	/**
	 * 添加收藏
	 * @Title: storeArticle
	 *
	 */
	@POST("/interface/common/doUserfavoritesAdd.do")
	void storeArticle(@Body JsonHttpEntity<ArticleStoreRequestData> user, CommCallback<ArticleStoreResponseData> cb);
	
	
	/**
	 *
	 * @Title: doInteractiveAdd
	 */
	@POST("/interface/common/doInteractiveAdd.do")
	void doInteractiveAdd(@Body JsonHttpEntity<ArticleReplyRequestData> user, CommCallback<ArticleReplyResponseData> cb);
	

	/**
	 *
	 * @Title: getInteractiveList
	 */
	@POST("/interface/common/getInteractiveList.do")
	void getInteractiveList(@Body JsonHttpEntity<ArticleReplyListRequestData> user, CommCallback<ArticleReplyListResponseData> cb);
	
	
	
	/**
	 *
	 * @Title: getArticleAgreecount
	 */
	@POST("/interface/article/getArticleAgreecount.do")
	void getArticleAgreecount(@Body JsonHttpEntity<ArticleAgreecountRequestData> user, CommCallback<ArticleAgreecountResponseData> cb);
}
