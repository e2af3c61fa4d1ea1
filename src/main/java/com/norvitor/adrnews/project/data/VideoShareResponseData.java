/*
 * Returns a video's share address as a String. It stays null if the response leaves the field out.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 视频分享地址（响应）
 */
public class VideoShareResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String shareUrl; //分享地址

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
