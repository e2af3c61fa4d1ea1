// Stand-in for xUtils' RequestParams (com.lidroid.xutils.http), which no package registry serves:
// what a request sends; here only a multipart body is used.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;

public class RequestParams {

    private MultipartEntity bodyEntity;

    public void setBodyEntity(MultipartEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public MultipartEntity getEntity() {
        return bodyEntity;
    }
}
