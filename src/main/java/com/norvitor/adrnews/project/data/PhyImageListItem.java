/*
 * One image of a doctor article, holding only the image file name; it is the element type of
 * PhyArticleListItem's imageList.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医生文章图片
 */
public class PhyImageListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String image; //图片文件名

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
