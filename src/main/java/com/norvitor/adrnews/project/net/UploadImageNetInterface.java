package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.UploadImageResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 上传图片
 */
public interface UploadImageNetInterface {
    //上传图片
    @POST("/common-file/interface/uploadFile/uploadFile.do")
    public void uploadImage(@Body JsonHttpEntity<UploadImageRequestData> jsonHttpEntity, CommCallback<UploadImageResponseData> callback);
}
