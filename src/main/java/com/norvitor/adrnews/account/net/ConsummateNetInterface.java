package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.account.data.ConsummateRequestData;
import com.norvitor.adrnews.account.data.ConsummateResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit runs this asynchronously because the method returns void and takes the callback as its
 * last argument.
 */
public interface ConsummateNetInterface {
    // 完善信息接口
    @POST("/interface/user/updateUserInfo.do")
    public void updateUserInfo(
            @Body JsonHttpEntity<ConsummateRequestData> oPostObj,
            CommCallback<ConsummateResponseData> oCb);
}
