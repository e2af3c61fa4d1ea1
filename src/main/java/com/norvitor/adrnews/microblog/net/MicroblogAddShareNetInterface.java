/*
 * Retrofit interface for posting an interaction: addShare sends a MicroblogAddShareRequestData in
 * a JsonHttpEntity to doShareInteractiveAdd.do. The int addFlag result comes back asynchronously
 * through the CommCallback, since the method itself returns void.
 */
package com.norvitor.adrnews.microblog.net;

import com.norvitor.adrnews.microblog.data.MicroblogAddShareRequestData;
import com.norvitor.adrnews.microblog.data.MicroblogAddShareResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogAddShareNetInterface {
    @POST("/interface/share/doShareInteractiveAdd.do")
    void addShare(@Body JsonHttpEntity<MicroblogAddShareRequestData> microblogAddShareRequestDataJsonHttpEntity, CommCallback<MicroblogAddShareResponseData> micoblogAddShareResponseDataCommCallback);
}
