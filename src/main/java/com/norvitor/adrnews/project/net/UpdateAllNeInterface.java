package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.UpdateAllRequestData;
import com.norvitor.adrnews.project.data.UpdateAllResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 修改信息
 */
public interface UpdateAllNeInterface {
    //修改信息
    @POST("/interface/user/updUserInfo.do")
    public void updUserInfo(@Body JsonHttpEntity<UpdateAllRequestData> jsonHttpEntity, CommCallback<UpdateAllResponseData> callback);
}
