package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 注册相关网络请求
 */
public interface RegisterNetInterface {


    //注册
    @POST("/interface/user/signup.do")
    public void doReg(@Body JsonHttpEntity<RegisterRequestData> jsonHttpEntity, CommCallback<LoginResponseData> callback);

    //验证码请求
    @POST("/interface/common/getVerificationCode.do")
    public void getVerify(@Body JsonHttpEntity<RegVerifyRequestData> jsonHttpEntity, CommCallback<RegVerifyResponseData> callback);
}
