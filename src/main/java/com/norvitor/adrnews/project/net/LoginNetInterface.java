/*
 * Declares two Retrofit calls, sign-in and sign-out. Each posts its request wrapped in a
 * JsonHttpEntity and gives the converted reply, in the background, to the CommCallback passed
 * last.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.SignOutRequestData;
import com.norvitor.adrnews.project.data.SignOutResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface LoginNetInterface {
	@POST("/interface/user/signin.do")
	public void doFetch(@Body JsonHttpEntity<LoginRequestData> entity, CommCallback<LoginResponseData> callback);

	@POST("/interface/user/signOut.do")
	public void signOut(@Body JsonHttpEntity<SignOutRequestData> entity, CommCallback<SignOutResponseData> callback);
}
