package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.ArticleStoreRequestData;
import com.norvitor.adrnews.project.data.ArticleStoreResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 视频收藏
 */
public interface VideoStoreNetInterface {
    //视频收藏
    @POST("/interface/common/doUserfavoritesAdd.do")
    public void storeArticle(@Body JsonHttpEntity<ArticleStoreRequestData> jsonHttpEntity, CommCallback<ArticleStoreResponseData> callback);
}
