/*
 * Holds the reply to a topic detail request: the special object, a hasMore flag and the list of
 * KcItemData articles, all filled through setters.
 */
package com.norvitor.adrnews.topic.data;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: TopicDetailResponseData
 * @Package com.norvitor.adrnews.topic.data
 *
 * 详情接口网络请求返回实体类
 */

public class TopicDetailResponseData implements Serializable {

    private SpecialObject special;
    /**
     * A primitive boolean, so it reads false when never set; its getter is named isHasMore.
     */
    private boolean hasMore;
    private List<KcItemData> list;


    public SpecialObject getSpecial() {
        return special;
    }

    public void setSpecial(SpecialObject special) {
        this.special = special;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<KcItemData> getList() {
        return list;
    }

    public void setList(List<KcItemData> list) {
        this.list = list;
    }
}
