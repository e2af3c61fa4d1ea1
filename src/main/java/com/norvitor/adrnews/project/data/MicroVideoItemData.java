/*
 * One entry in a micro-video list: the id, the title, the cover image file name, the click count
 * and the author's nickname.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微视频列表项
 */
public class MicroVideoItemData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a boxed Long, so it is null when unset, unlike videoClickcount, which is a primitive
     * int and reads 0.
     */
    private Long videoId; //视频id
    private String videoTitle; //标题
    /**
     * This holds only a file name, so whoever displays the cover has to build the full location.
     */
    private String videoImage; //封面图文件名
    private int videoClickcount; //点击数
    /**
     * nickname may be null when unset; nothing here fills in a fallback name.
     */
    private String nickname; //作者昵称

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public int getVideoClickcount() {
        return videoClickcount;
    }

    public void setVideoClickcount(int videoClickcount) {
        this.videoClickcount = videoClickcount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
