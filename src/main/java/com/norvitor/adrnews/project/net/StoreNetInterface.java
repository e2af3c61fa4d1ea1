package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.AllStoreByLabelRequestData;
import com.norvitor.adrnews.project.data.AllStoreRequestData;
import com.norvitor.adrnews.project.data.AllStoreResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 收藏相关网络请求
 */
public interface StoreNetInterface {
    //获取所有的收藏
    @POST("/interface/common/getUserRfavoritesList.do")
    public void getAllStore(@Body JsonHttpEntity<AllStoreRequestData> jsonHttpEntity, CommCallback<AllStoreResponseData> callback);

    //根据标签查询收藏
    @POST("/interface/common/getUserRfavoritesListByLabel.do")
    public void getStoreByLabel(@Body JsonHttpEntity<AllStoreByLabelRequestData> jsonHttpEntity, CommCallback<AllStoreResponseData> callback);
}
