/*
 * Request for deleting one doctor video by its id.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 删除医生视频（请求）
 */
public class PhyVideoDeleteRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive long, so an unset id reads 0, not null.
     */
    private long videoId; //视频id

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
