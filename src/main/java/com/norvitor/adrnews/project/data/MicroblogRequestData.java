/*
 * Request for publishing a microblog: the author's id, the text, and three lists packed into
 * delimited strings.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 发布微博（请求）
 */
public class MicroblogRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive long, so an unset author reads as 0 rather than null.
     */
    private long userid; //发布用户id
    private String content; //正文
    /**
     * The delimiters differ: labels and refer use ',' (for example "3,7"), while images uses ';'
     * (for example "a.jpg;b.jpg").
     */
    private String labels; //标签id，以 , 分隔
    private String images; //上传后的图片文件名，以 ; 分隔
    private String refer; //提醒谁看的用户id，以 , 分隔

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }
}
