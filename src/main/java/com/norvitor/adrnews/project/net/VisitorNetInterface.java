/*
 * Retrofit interface with one asynchronous POST that records a visitor; the reply is parsed into
 * VisitorResponseData and delivered only through the callback, not as a return value.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.VisitorRequestData;
import com.norvitor.adrnews.project.data.VisitorResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 访客插入
 */
public interface VisitorNetInterface {
    @POST("/interface/common/insertVisitor.do")
    public void insertVisitor(@Body JsonHttpEntity<VisitorRequestData> jsonHttpEntity, CommCallback<VisitorResponseData> callback);
}
