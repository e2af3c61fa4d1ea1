/*
 * Request for adding a doctor video: the title, the summary, the uploaded video's file name and
 * the user id.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 增加医生视频（请求）
 */
public class PhyVideoAddRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title; //标题
    private String summary; //简介
    /**
     * In PhyVideoListItem, the field of the same name holds an address rather than a file name.
     */
    private String content; //视频文件名
    /**
     * This is a primitive long, so it reads 0 when unset.
     */
    private long userId; //用户id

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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
