package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.VideoReplyListRequestData;
import com.norvitor.adrnews.project.data.VideoReplyListResponseData;
import com.norvitor.adrnews.project.data.VideoReplyRequestData;
import com.norvitor.adrnews.project.data.VideoReplyResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 视频
 */
public interface VideoReplyNetInterface {
    //视频评论
    @POST("/interface/common/getInteractiveList.do")
    public void getInteractiveList(@Body JsonHttpEntity<VideoReplyListRequestData> jsonHttpEntity, CommCallback<VideoReplyListResponseData> callback);

    //添加评论
    @POST("/interface/common/doInteractiveAdd.do")
    public void doInteractiveAdd(@Body JsonHttpEntity<VideoReplyRequestData> jsonHttpEntity,CommCallback<VideoReplyResponseData> callback);

}
