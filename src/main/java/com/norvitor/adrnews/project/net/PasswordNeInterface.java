/*
 * Declares three background Retrofit POSTs under /interface/user, for finding a password and for
 * two password updates. Each has its own request and response types, sends its body in a
 * JsonHttpEntity and gets its reply through a CommCallback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.FindPasswordRequestData;
import com.norvitor.adrnews.project.data.FindPasswordResponseData;
import com.norvitor.adrnews.project.data.UpPasswordRequestData;
import com.norvitor.adrnews.project.data.UpPasswordResponseData;
import com.norvitor.adrnews.project.data.UpPersonalPasswordRequestData;
import com.norvitor.adrnews.project.data.UpPersonalPasswordResponesData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PasswordNeInterface {
	@POST("/interface/user/signfind.do")
	public void findPassword(@Body JsonHttpEntity<FindPasswordRequestData> entity, CommCallback<FindPasswordResponseData> callback);

	/**
	 * UpPassword and UsignPwupd take different request types on different paths, so an entity
	 * built for one cannot be passed to the other.
	 */
	@POST("/interface/user/signfindupd.do")
	public void UpPassword(@Body JsonHttpEntity<UpPasswordRequestData> entity, CommCallback<UpPasswordResponseData> callback);

	@POST("/interface/user/signPwupd.do")
	public void UsignPwupd(@Body JsonHttpEntity<UpPersonalPasswordRequestData> entity, CommCallback<UpPersonalPasswordResponesData> callback);
}
