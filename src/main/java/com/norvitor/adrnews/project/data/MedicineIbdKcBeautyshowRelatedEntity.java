/*
 * One image of a beauty-show entry: its file name plus pixel width and height, used by the image
 * lists in MedicaineList.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医美秀图片
 */
public class MedicineIbdKcBeautyshowRelatedEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content; //图片文件名
    /**
     * width and height are primitives that default to 0, so aspect-ratio math such as height /
     * width needs a guard against 0.
     */
    private int width; //宽
    private int height; //高

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
