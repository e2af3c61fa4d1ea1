package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.account.data.IfUserExistRequestData;
import com.norvitor.adrnews.account.data.IfUserExistResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface IfUserExistNetInterface {


    /**
     * Retrofit sends the wrapped request as the POST body; with a void return, the result comes
     * back later through callback.
     */
    @POST("/interface/common/checkUserExist.do")
    public void ifUserExist(@Body JsonHttpEntity<IfUserExistRequestData> requestData,
                            CommCallback<IfUserExistResponseData> callback);

}
