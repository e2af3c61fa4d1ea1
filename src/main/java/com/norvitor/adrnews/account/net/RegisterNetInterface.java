/*
 * Declares sign-up and SMS-code requests, both Retrofit POSTs with JSON bodies and callback
 * results. getVerify sits under the common path rather than the user path. FindPassword reuses it
 * to send the recovery code and then checks the flag in the reply.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;
import com.norvitor.adrnews.account.data.RegisterResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface RegisterNetInterface {
    // 注册接口
    @POST("/interface/user/signup.do")
    public void doReg(@Body JsonHttpEntity<RegisterRequestData> oPostObj,
            CommCallback<RegisterResponseData> oCb);

    @POST("/interface/common/getVerificationCode.do")
    public void getVerify(@Body JsonHttpEntity<RegVerifyRequestData> oPostObj,
            CommCallback<RegVerifyResponseData> oCb);
}
