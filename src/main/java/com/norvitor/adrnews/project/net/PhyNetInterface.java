package com.norvitor.adrnews.project.net;

import com.google.gson.JsonObject;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.GetDoctorWxWbUrlRequestData;
import com.norvitor.adrnews.project.data.GetDoctorWxWbUrlResponseData;
import com.norvitor.adrnews.project.data.GetNotesListRequestData;
import com.norvitor.adrnews.project.data.MicroblogResponseData;
import com.norvitor.adrnews.project.data.OssFileNameRequestData;
import com.norvitor.adrnews.project.data.PhyArticleDeleteRequestData;
import com.norvitor.adrnews.project.data.PhyArticleListResponseData;
import com.norvitor.adrnews.project.data.PhyDeleteResponseData;
import com.norvitor.adrnews.project.data.PhyNotesAddRequestData;
import com.norvitor.adrnews.project.data.PhyUpdResponseData;
import com.norvitor.adrnews.project.data.PhyVideoAddRequestData;
import com.norvitor.adrnews.project.data.PhyVideoDeleteRequestData;
import com.norvitor.adrnews.project.data.PhyVideoListResponseData;
import com.norvitor.adrnews.project.data.WxWbUrlAddRequestData;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 医生微博相关网络请求
 */
public interface PhyNetInterface {

    //查询文章列表
    @POST("/interface/doctor/getNotesList.do")
    public void getNotesList(@Body JsonHttpEntity<GetNotesListRequestData> jsonHttpEntity,CommCallback<PhyArticleListResponseData> callback);

    //查询视频列表
    @POST("/interface/doctor/getVideoList.do")
    public void getVideoList(@Body JsonHttpEntity<GetNotesListRequestData> jsonHttpEntity,CommCallback<PhyVideoListResponseData> callback);

    //删除文章
    @POST("/interface/doctor/doNotesDelete.do")
    public void doNotesDelete(@Body JsonHttpEntity<PhyArticleDeleteRequestData> jsonHttpEntity,CommCallback<PhyDeleteResponseData> callback);

    //删除视频
    @POST("/interface/doctor/doVideoDelete.do")
    public void doVideoDelete(@Body JsonHttpEntity<PhyVideoDeleteRequestData> jsonHttpEntity,CommCallback<PhyDeleteResponseData> callback);

    //增加文章
    @POST("/interface/doctor/doNotesAdd.do")
    public void doNotesAdd(@Body JsonHttpEntity<PhyNotesAddRequestData> jsonHttpEntity,CommCallback<MicroblogResponseData> callback);

    //修改文章
    @POST("/interface/doctor/doNotesUpdate.do")
    public void doNotesUpdate(@Body JsonHttpEntity<PhyNotesAddRequestData> jsonHttpEntity,CommCallback<MicroblogResponseData> callback);

    //增加视频
    @POST("/interface/doctor/doVideoAdd.do")
    public void doVideoAdd(@Body JsonHttpEntity<PhyVideoAddRequestData> jsonHttpEntity, CommCallback<MicroblogResponseData> callback);

    /****************************小媒体云**********************/

    //小媒体云转微信微博路径
    @POST("/interface/doctor/doWxWbUrlAdd.do")
    public void doWxWbUrlAdd(@Body JsonHttpEntity<WxWbUrlAddRequestData> jsonHttpEntity,CommCallback<PhyUpdResponseData> callback);

    //查询小媒体转微信微博路径
    @POST("/interface/doctor/getDoctorWxWbUrl.do")
    public void getDoctorWxWbUrl(@Body JsonHttpEntity<GetDoctorWxWbUrlRequestData> jsonHttpEntity,CommCallback<GetDoctorWxWbUrlResponseData> callback);

    //获取阿里云OSS文件名
    @POST("/bussiness-platform/common/oss/getOssFileName.do")
    public void getOssFileName(@Body OssFileNameRequestData jsonHttpEntity,Callback<JsonObject> callback);

}
