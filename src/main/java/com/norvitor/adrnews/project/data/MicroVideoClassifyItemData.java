/*
 * One micro-video column: its id and its display title.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微视频栏目
 */
public class MicroVideoClassifyItemData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive long, so a missing id reads as 0 rather than null.
     */
    private long id; //栏目id
    private String title; //栏目名

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
