package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.BindingWxRequestData;
import com.norvitor.adrnews.project.data.BindingWxResponseData;
import com.norvitor.adrnews.project.data.BundlingIBeautyUserRequestData;
import com.norvitor.adrnews.project.data.CheckThirdBundlingRequestData;
import com.norvitor.adrnews.project.data.CheckThirdBundlingResponseData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.RegisterAndBundlingUserRequestData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 第三方绑定相关
 */
public interface ThirdPartyNetInterface {

    //第三方注册并绑定
    @POST("/interface/user/sanfangBangdingSignup.do")
    public void registerAndBundlingUser(@Body JsonHttpEntity<RegisterAndBundlingUserRequestData> jsonHttpEntity, CommCallback<LoginResponseData> callback);

    //第三方绑定已有用户
    @POST("/interface/user/sangangBangdingSignin.do")
    public void bundlingIBeautyUser(@Body JsonHttpEntity<BundlingIBeautyUserRequestData> jsonHttpEntity, CommCallback<LoginResponseData> callback);

    //检查是否已经第三方绑定过
    @POST("/interface/user/checkSanfangInfo.do")
    public void checkThirdBundling(@Body JsonHttpEntity<CheckThirdBundlingRequestData> jsonHttpEntity, CommCallback<CheckThirdBundlingResponseData> callback);

    //第三方绑定
    @POST("/interface/common/doBindingWx.do")
    public void doBindingWx(@Body JsonHttpEntity<BindingWxRequestData> jsonHttpEntity, CommCallback<BindingWxResponseData> callback);
}
