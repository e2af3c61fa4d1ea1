/*
 * Request for adding or editing a doctor article. It carries the title, the body, the image file
 * names and the user id, plus the article id when editing.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 增加/修改医生文章（请求）
 */
public class PhyNotesAddRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive long, so an unset id reads 0 rather than null.
     */
    private long notesId; //文章id（修改时）
    private String title; //标题
    private String content; //正文
    /**
     * This packs the image names into one String, while the list response returns PhyImageListItem
     * entries; this class fixes no separator.
     */
    private String image; //多图文件名
    private String coverImage; //单图文件名
    /**
     * This is a primitive long, so it reads 0 when unset.
     */
    private long userId; //用户id

    public long getNotesId() {
        return notesId;
    }

    public void setNotesId(long notesId) {
        this.notesId = notesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
