/*
 * Declares a Retrofit endpoint that posts a JSON-wrapped delete request, carrying knowledgeid, to
 * the share deletion path. The method returns nothing, so the server's addFlag reply reaches the
 * caller only through the callback.
 */
package com.norvitor.adrnews.microblog.net;

import com.norvitor.adrnews.microblog.data.MicroblogDelectRequestData;
import com.norvitor.adrnews.microblog.data.MicroblogDelectResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogDelectNetInterface {

    @POST("/interface/share/deleteShareInfo.do")
    public void delectMicroblog(@Body JsonHttpEntity<MicroblogDelectRequestData> requestData,
                                CommCallback<MicroblogDelectResponseData> callback);

}
