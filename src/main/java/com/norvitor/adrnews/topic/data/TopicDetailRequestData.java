/*
 * Carries the parameters of a topic detail request, sent wrapped in JsonHttpEntity as the POST
 * body of TopicNetInterface.getTopicDetail.
 */
package com.norvitor.adrnews.topic.data;

/**
 * @Title: TopicDetailRequestData
 * @Package com.norvitor.adrnews.topic.data
 * 专题详情网络请求参数实体类
 */

public class TopicDetailRequestData {
    private long specialId;
    private int startIdx;
    private int pageSize;

    /**
     * Defaults to the first page: startIdx 0 and pageSize 100, so an unchanged request asks for up
     * to 100 items from index 0.
     */
    public TopicDetailRequestData(long specialId) {
        this.specialId = specialId;
        startIdx = 0;
        pageSize = 100;
    }

    public long getSpecialId() {
        return specialId;
    }

    public void setSpecialId(long specialId) {
        this.specialId = specialId;
    }

    public int getStartIdx() {
        return startIdx;
    }

    public void setStartIdx(int startIdx) {
        this.startIdx = startIdx;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
