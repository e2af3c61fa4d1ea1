/*
 * Declares a POST to the same getUserInfo.do path as GetUserInfoNetInterface, but binds the body
 * and reply to PersonalCenterRequestData and PersonalCenterResponseData; the result reaches the
 * callback asynchronously.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.account.data.PersonalCenterRequestData;
import com.norvitor.adrnews.account.data.PersonalCenterResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PersonalCenterNetInterface {
    // 获取用户中心信息接口
    @POST("/interface/user/getUserInfo.do")
    public void doFetch(
            @Body JsonHttpEntity<PersonalCenterRequestData> filterObj,
            CommCallback<PersonalCenterResponseData> oCb);
}
