/*
 * Declares a Retrofit endpoint that posts a JSON-wrapped user-existence request to the common
 * check path. The method returns nothing: the outcome is delivered through the callback, typed
 * with the field-less response class.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.project.data.IfUserExistRequestData;
import com.norvitor.adrnews.account.data.IfUserExistResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface IfUserExistNetInterface {


    @POST("/interface/common/checkUserExist.do")
    public void ifUserExist(@Body JsonHttpEntity<IfUserExistRequestData> requestData,
                            CommCallback<IfUserExistResponseData> callback);

}
