/*
 * Declares the user-info call: Retrofit posts the JsonHttpEntity around UserInfoRequestData to
 * getUserInfo.do and hands the parsed UserInfoResponseData to the callback instead of returning
 * it.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.project.data.UserInfoRequestData;
import com.norvitor.adrnews.project.data.UserInfoResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface GetUserInfoNetInterface {
    // 获取用户信息
    @POST("/interface/user/getUserInfo.do")
    public void getUserInfo(
            @Body JsonHttpEntity<UserInfoRequestData> oPostObj, CommCallback<UserInfoResponseData> oCb);
}
