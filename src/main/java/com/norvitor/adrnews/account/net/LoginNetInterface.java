/*
 * Declares the sign-in call: Retrofit sends the JsonHttpEntity holding LoginRequestData as a POST
 * body to signin.do and passes the LoginResponseData result to the callback asynchronously.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface LoginNetInterface {

    @POST("/interface/user/signin.do")
    public void doFetch(
            @Body JsonHttpEntity<LoginRequestData> oPostObj,
            CommCallback<LoginResponseData> oCb);
}
