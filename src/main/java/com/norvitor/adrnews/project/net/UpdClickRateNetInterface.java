/*
 * Retrofit interface with one asynchronous POST that reports a click-rate update; the parsed
 * UpdClickResponseData reaches the caller only through the callback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface UpdClickRateNetInterface {
    @POST("/interface/common/updClickRate.do")
    public void updClickRate(@Body JsonHttpEntity<UpdClickRequestData> jsonHttpEntity, CommCallback<UpdClickResponseData> callback);
}
