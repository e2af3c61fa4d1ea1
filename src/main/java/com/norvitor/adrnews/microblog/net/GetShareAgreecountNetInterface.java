/*
 * Retrofit interface that POSTs a MicroblogGetShareAgrescountRequestData, wrapped in a
 * JsonHttpEntity, to the getShareAgreecount endpoint. Because the method returns void and takes a
 * callback, the call runs asynchronously. The decoded MicroblogGetShareAgrescountResponseData
 * arrives through the CommCallback.
 */
package com.norvitor.adrnews.microblog.net;

import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountRequestData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface GetShareAgreecountNetInterface {
    @POST("/interface/share/getShareAgreecount.do")
    void addShare(@Body JsonHttpEntity<MicroblogGetShareAgrescountRequestData> microblogGetShareAgrescountRequestDataJsonHttpEntity, CommCallback<MicroblogGetShareAgrescountResponseData> microblogGetShareAgrescountResponseDataCommCallback);
}
