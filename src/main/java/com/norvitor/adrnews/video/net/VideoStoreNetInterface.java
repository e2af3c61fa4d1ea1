package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.main.article.data.ArticleStoreRequestData;
import com.norvitor.adrnews.main.article.data.ArticleStoreResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ClassName: VideoStoreNetInterface
 * <p>
 * 视频收藏接口
 */
public interface VideoStoreNetInterface {
	/**
	 * storeArticle:(添加收藏).
	 *
	 * @param request
	 * @param callback
	 */
	@POST("/interface/common/doUserfavoritesAdd.do")
	public void storeArticle(@Body JsonHttpEntity<ArticleStoreRequestData> request,
			CommCallback<ArticleStoreResponseData> callback);
}
