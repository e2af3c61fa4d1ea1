/*
 * Asks for the details of one video series for one user. Both ids are boxed Long, so either may be
 * left null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 视频系列详情（请求）
 */
public class VideoSeriesDetailRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long userId; //用户id
    private Long seriesId; //系列id

    public VideoSeriesDetailRequestData() {
    }

    /**
     * Both parameters are Long, so the compiler does not check their order: user first, then
     * series.
     */
    public VideoSeriesDetailRequestData(Long userId, Long seriesId) {
        this.userId = userId;
        this.seriesId = seriesId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }
}
