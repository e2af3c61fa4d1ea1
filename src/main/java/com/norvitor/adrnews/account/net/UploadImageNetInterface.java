/*
 * Declares the file upload call: a POST under the common-file path rather than interface/user. Its
 * JSON body wraps UploadImageRequestData, and the UploadImageResponseData reply is passed to the
 * callback.
 */
package com.norvitor.adrnews.account.net;

import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.UploadImageResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface UploadImageNetInterface {
    // 上传头像文件
    @POST("/common-file/interface/uploadFile/uploadFile.do")
    public void uploadImage(
            @Body JsonHttpEntity<UploadImageRequestData> oPostObj,
            CommCallback<UploadImageResponseData> oCb);
}
