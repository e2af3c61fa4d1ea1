/*
 * Request body for publishing a 医美秀 post. It holds the text fields, the poster's id and one string
 * that packs all the image file names together.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 发布医美秀（请求）
 */
public class MedicineSendRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title; //标题
    private String description; //描述
    private String plan; //方案
    private String recommended; //推荐
    /**
     * For example, "a.jpg;b.jpg" lists two files with a.jpg as the cover, while a single name with
     * no ';' is both the only image and the cover.
     */
    private String image; //图片文件名，以 ; 分隔，第一张为封面
    /**
     * This is a boxed Long, so it stays null until set; the string fields also stay null until
     * set.
     */
    private Long userid; //用户ID

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
