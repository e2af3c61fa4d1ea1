/*
 * Retrofit interface for creating a share: addMicroblog POSTs a MicroblogRequestData in a
 * JsonHttpEntity to doShareAdd.do. It reports the MicroblogResponseData, with its long addFlag,
 * asynchronously through the CommCallback.
 */
package com.norvitor.adrnews.microblog.net;

import com.norvitor.adrnews.project.data.MicroblogRequestData;
import com.norvitor.adrnews.microblog.data.MicroblogResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogAddNetInterface {
    @POST("/interface/share/doShareAdd.do")
    void addMicroblog(@Body JsonHttpEntity<MicroblogRequestData> microblogRequestDataJsonHttpEntity, CommCallback<MicroblogResponseData> microblogResponseCommCallback);
}
