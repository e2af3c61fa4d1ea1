/*
 * Requests one web video's details by webVideoId, along with the caller's userid.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微视频信息 请求数据
 */
public class MicroVideoGetWebInfoRequestData implements Serializable {
    private Long webVideoId	;
    /**
     * userid is a primitive long that reads 0 if unset, whereas webVideoId is a boxed Long that
     * reads null if unset.
     */
    private long userid;


    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public Long getWebVideoId() {
        return webVideoId;
    }

    public void setWebVideoId(Long webVideoId) {
        this.webVideoId = webVideoId;
    }
}
