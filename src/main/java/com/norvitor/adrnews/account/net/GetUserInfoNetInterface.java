package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.account.data.UserInfoRequestData;
import com.norvitor.adrnews.account.data.UserInfoResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Posts to the same path as PersonalCenterNetInterface.doFetch; only the request and response
 * classes differ.
 */
public interface GetUserInfoNetInterface {
    // 获取用户信息
    @POST("/interface/user/getUserInfo.do")
    public void getUserInfo(
            @Body JsonHttpEntity<UserInfoRequestData> oPostObj, CommCallback<UserInfoResponseData> oCb);
}
