package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.ArticleListRequestData;
import com.norvitor.adrnews.project.data.ArticleListResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 文章列表网络交互Interface
 * @ClassName: ArticleListNetInterface 
 */
public interface ArticleListNetInterface {
	
	/**
	 * @Title: 获取文章列表信息
	 */
	@POST("/interface/article/getArticleList.do")
	void deFetch(@Body JsonHttpEntity<ArticleListRequestData> user, CommCallback<ArticleListResponseData> cb);
}
