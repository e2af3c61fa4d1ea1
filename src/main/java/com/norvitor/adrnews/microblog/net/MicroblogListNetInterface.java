package com.norvitor.adrnews.microblog.net;

import com.norvitor.adrnews.microblog.data.MicroblogListRequestData;
import com.norvitor.adrnews.microblog.data.MicroblogListResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogListNetInterface {
    /**
     * Results are paged by startIdx and pageSize from MicroblogListRequestData. The call is
     * asynchronous and returns nothing directly.
     */
    @POST("/interface/share/getShareList.do")
    void getMicroblogList(@Body JsonHttpEntity<MicroblogListRequestData> microblogRequestDataJsonHttpEntity, CommCallback<MicroblogListResponseData> microblogResponseCommCallback);
}
