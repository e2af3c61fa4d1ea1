package com.norvitor.adrnews.topic.net;

import com.norvitor.adrnews.topic.data.TopicDetailRequestData;
import com.norvitor.adrnews.topic.data.TopicDetailResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * @Title: TopicNetInterface
 * @Package com.norvitor.adrnews.topic.net
 * 专题网络接口类
 */

public interface TopicNetInterface {

    /**
     * 获取专题详情
     * @param requestParam
     * @param callback
     */
    @POST("/interface/special/getSpecialInfo.do")
    public void getTopicDetail(@Body JsonHttpEntity<TopicDetailRequestData> requestParam, CommCallback<TopicDetailResponseData> callback);
}
