package com.norvitor.adrnews.microblog.net;

import com.norvitor.adrnews.microblog.data.MicroblogRequestData;
import com.norvitor.adrnews.microblog.data.MicroblogResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogAddNetInterface {
    /**
     * Asynchronous POST. The result arrives in the callback as MicroblogResponseData, whose
     * addFlag is a long.
     */
    @POST("/interface/share/doShareAdd.do")
    void addMicroblog(@Body JsonHttpEntity<MicroblogRequestData> microblogRequestDataJsonHttpEntity, CommCallback<MicroblogResponseData> microblogResponseCommCallback);
}
