package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.account.data.PhoneRequestData;
import com.norvitor.adrnews.account.data.PhoneResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PhoneNetInterface {
    /**
     * Asynchronous in Retrofit because the method is void and the callback comes last.
     */
    @POST("/interface/user/userUpdmobile.do")
    public void userUpdmobile(
            @Body JsonHttpEntity<PhoneRequestData> filterObj,
            CommCallback<PhoneResponseData> oCb);
}
