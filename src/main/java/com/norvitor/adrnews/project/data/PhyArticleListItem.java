/*
 * One doctor article in a list: its id, title and body, a single cover image file name, and a list
 * of PhyImageListItem images.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 医生文章列表项
 */
public class PhyArticleListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive long, so an unset id reads 0.
     */
    private long notesId; //文章id
    private String title; //标题
    private String content; //正文
    /**
     * coverImage and imageList are separate fields. Nothing here keeps them consistent with each
     * other or requires either one to be set.
     */
    private String coverImage; //单图文件名
    private List<PhyImageListItem> imageList; //多图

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

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public List<PhyImageListItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhyImageListItem> imageList) {
        this.imageList = imageList;
    }
}
