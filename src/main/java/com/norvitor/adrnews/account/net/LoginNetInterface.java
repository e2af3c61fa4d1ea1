package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.account.data.LoginRequestData;
import com.norvitor.adrnews.account.data.LoginResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface LoginNetInterface {

    /**
     * Sign-in request. The path is relative to the endpoint the Retrofit adapter was built with.
     */
    @POST("/interface/user/signin.do")
    public void doFetch(
            @Body JsonHttpEntity<LoginRequestData> oPostObj,
            CommCallback<LoginResponseData> oCb);
}
