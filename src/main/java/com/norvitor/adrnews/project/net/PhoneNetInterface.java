package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.PhoneRequestData;
import com.norvitor.adrnews.project.data.PhoneResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * @Description : 修改手机号
 */
public interface PhoneNetInterface {

    /**
     * 修改手机号
     */
    @POST("/interface/user/userUpdmobile.do")
    void userUpdmobile(@Body JsonHttpEntity<PhoneRequestData> entity, CommCallback<PhoneResponseData> callback);
}
