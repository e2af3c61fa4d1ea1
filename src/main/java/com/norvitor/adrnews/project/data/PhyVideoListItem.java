/*
 * One doctor video in a list: its id, title and summary, plus a content string that holds the
 * video address.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医生视频列表项
 */
public class PhyVideoListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This reads 0 when unset.
     */
    private long videoId; //视频id
    private String title; //标题
    private String summary; //简介
    /**
     * In PhyVideoAddRequestData, the field of the same name holds a file name, while here it holds
     * an address.
     */
    private String content; //视频地址

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
