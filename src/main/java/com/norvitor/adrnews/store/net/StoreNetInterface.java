/*
 * Declares the remote calls for a user's favorites: a combined list, favorited articles by a newer
 * and an older endpoint, favorited videos, and the combined list filtered by label. Each method
 * posts a JsonHttpEntity as the request body and returns nothing, so results come back only
 * through the CommCallback argument.
 */
package com.norvitor.adrnews.store.net;

import com.norvitor.adrnews.store.data.AllStoreByLabelRequestData;
import com.norvitor.adrnews.project.data.AllStoreRequestData;
import com.norvitor.adrnews.project.data.AllStoreResponseData;
import com.norvitor.adrnews.store.data.ArticleStoreListRequestData;
import com.norvitor.adrnews.store.data.ArticleStoreListResponseData;
import com.norvitor.adrnews.store.data.VideoStoreListRequestData;
import com.norvitor.adrnews.store.data.VideoStoreListResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Paths are relative and are joined to the base URL given to whatever adapter creates this
 * interface. getArticleStoreList and getArticleStoreListOld share request and response types, so a
 * caller can switch between the two endpoints without changing its data classes. getAllStore and
 * getStoreByLabel likewise share AllStoreResponseData.
 */
public interface StoreNetInterface {

    /**
     * 获取收藏列表
     *
     * @param jsonRequest
     * @param callback
     */
    @POST("/interface/common/getUserRfavoritesList.do")
    public void getAllStore(@Body JsonHttpEntity<AllStoreRequestData> jsonRequest,
                                     final CommCallback<AllStoreResponseData> callback);

    //获取收藏的图文
    @POST("/interface/article/getArticleRfavoritesListByLabel.do")
    public void getArticleStoreList(@Body JsonHttpEntity<ArticleStoreListRequestData> jsonRequest,
                                 final CommCallback<ArticleStoreListResponseData> callback);

    //老版本获取收藏的图文
    @POST("/interface/article/getArticleRfavoritesList.do")
    public void getArticleStoreListOld(@Body JsonHttpEntity<ArticleStoreListRequestData> jsonRequest,
                                    final CommCallback<ArticleStoreListResponseData> callback);

    //获取收藏的视频
    @POST("/interface/video/getVideoFavoritesListByLabel.do")
    public void getVideoStoreList(@Body JsonHttpEntity<VideoStoreListRequestData> jsonRequest,
                                    final CommCallback<VideoStoreListResponseData> callback);

    /**
     * 获取收藏列表
     *
     * @param jsonRequest
     * @param callback
     */
    @POST("/interface/common/getUserRfavoritesListByLabel.do")
    public void getStoreByLabel(@Body JsonHttpEntity<AllStoreByLabelRequestData> jsonRequest,
                            final CommCallback<AllStoreResponseData> callback);

}
