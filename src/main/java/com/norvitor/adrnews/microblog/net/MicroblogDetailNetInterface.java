/*
 * Retrofit interface for one share's detail page: the method, named getMicroblogList, POSTs a
 * MicroblogDetailRequestData to getShareInfo.do. It delivers a MicroblogDetailResponseData
 * asynchronously through the CommCallback.
 */
package com.norvitor.adrnews.microblog.net;

import com.norvitor.adrnews.microblog.data.MicroblogDetailRequestData;
import com.norvitor.adrnews.microblog.data.MicroblogDetailResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogDetailNetInterface {
    @POST("/interface/share/getShareInfo.do")
    void getMicroblogList(@Body JsonHttpEntity<MicroblogDetailRequestData> microblogDetailRequestDataJsonHttpEntity, CommCallback<MicroblogDetailResponseData> microblogDetailResponseDataCommCallback);
}
