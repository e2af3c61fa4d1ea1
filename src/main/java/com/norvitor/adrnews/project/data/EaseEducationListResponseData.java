/*
 * Serializable response that pairs a list of EaseEducationList videos with a hasMore flag; both
 * stay null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 教育视频返回数据实体类
 */
public class EaseEducationListResponseData  implements Serializable{
    /**
     * "hasMore":true,//true表示有更多
     */

    private Boolean hasMore;

    /**
     * 视频列表
     */


    private List<EaseEducationList> educationList;

    public List<EaseEducationList> getEducationList() {
        return educationList;
    }

    public void setEducationList(List<EaseEducationList> educationList) {
        this.educationList = educationList;
    }

    /**
     * hasMore is a boxed Boolean, so it can be null: if (getHasMore()) then throws
     * NullPointerException, while Boolean.TRUE.equals(getHasMore()) reads null as false.
     */
    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
}
