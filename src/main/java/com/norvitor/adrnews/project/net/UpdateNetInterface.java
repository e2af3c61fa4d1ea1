package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.OperateSystemRequestData;
import com.norvitor.adrnews.project.data.OperateSystemResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 升级
 */
public interface UpdateNetInterface {
    //检查更新
    @POST("/interface/common/checkUpdate.do")
    public void checkUpdate(@Body JsonHttpEntity<OperateSystemRequestData> jsonHttpEntity, CommCallback<OperateSystemResponseData> callback);
}
