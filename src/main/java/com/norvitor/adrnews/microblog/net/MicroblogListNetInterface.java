/*
 * Retrofit interface for the paged share list: getMicroblogList POSTs a MicroblogListRequestData
 * to getShareList.do. The MicroblogListResponseData comes back asynchronously through the
 * CommCallback.
 */
package com.norvitor.adrnews.microblog.net;

import com.norvitor.adrnews.microblog.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogListNetInterface {
    @POST("/interface/share/getShareList.do")
    void getMicroblogList(@Body JsonHttpEntity<MicroblogListRequestData> microblogRequestDataJsonHttpEntity, CommCallback<MicroblogListResponseData> microblogResponseCommCallback);
}
