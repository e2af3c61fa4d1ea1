/*
 * Declares the mobile-number update call: Retrofit posts the JsonHttpEntity wrapping
 * PhoneRequestData to userUpdmobile.do and passes the PhoneResponseData reply to the callback.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.project.data.PhoneRequestData;
import com.norvitor.adrnews.project.data.PhoneResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PhoneNetInterface {
    @POST("/interface/user/userUpdmobile.do")
    public void userUpdmobile(
            @Body JsonHttpEntity<PhoneRequestData> filterObj,
            CommCallback<PhoneResponseData> oCb);
}
