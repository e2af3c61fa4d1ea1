/*
 * Declares the profile-completion call for Retrofit: a POST to updateUserInfo.do whose body is the
 * JsonHttpEntity wrapping ConsummateRequestData, with the ConsummateResponseData reply delivered
 * asynchronously to the callback.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.account.data.ConsummateRequestData;
import com.norvitor.adrnews.account.data.ConsummateResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ConsummateNetInterface {
    // 完善信息接口
    @POST("/interface/user/updateUserInfo.do")
    public void updateUserInfo(
            @Body JsonHttpEntity<ConsummateRequestData> oPostObj,
            CommCallback<ConsummateResponseData> oCb);
}
