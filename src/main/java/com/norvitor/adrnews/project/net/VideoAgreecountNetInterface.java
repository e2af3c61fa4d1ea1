/*
 * Retrofit interface with one asynchronous POST: the adapter's converter serializes the
 * JsonHttpEntity body, and the reply is parsed into VideoAgreecountResponseData, which the caller
 * gets only through the callback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.VideoAgreecountResponseData;
import com.norvitor.adrnews.project.data.VideoAgreecounteRequestData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface VideoAgreecountNetInterface {
    @POST("/interface/video/getVideoAgreecount.do")
    public void getVideoAgreecount(@Body JsonHttpEntity<VideoAgreecounteRequestData> jsonHttpEntity,CommCallback<VideoAgreecountResponseData> callback);

}
