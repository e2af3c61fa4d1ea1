/*
 * Asks for the share address of one video, identified by a boxed Long id that stays null when the
 * no-argument constructor is used.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 视频分享地址（请求）
 */
public class VideoShareRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long videoId; //视频id

    public VideoShareRequestData() {
    }

    public VideoShareRequestData(Long videoId) {
        this.videoId = videoId;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }
}
