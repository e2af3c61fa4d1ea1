/*
 * Identifies one like on a video by the video's cId and the user's id. Both are boxed Long, so
 * either can be null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 视频点赞（请求）
 */
public class VideoAgreecounteRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long cId; //视频id
    private Long userId; //用户id

    public VideoAgreecounteRequestData() {
    }

    /**
     * Both parameters are Long, so passing them as (userId, cId) by mistake still compiles. The
     * order is video first, then user.
     */
    public VideoAgreecounteRequestData(Long cId, Long userId) {
        this.cId = cId;
        this.userId = userId;
    }

    public Long getcId() {
        return cId;
    }

    public void setcId(Long cId) {
        this.cId = cId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
