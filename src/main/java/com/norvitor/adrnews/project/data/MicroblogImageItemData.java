/*
 * One microblog image, given as two file names: the original image and its thumbnail.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博图片
 */
public class MicroblogImageItemData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both names are plain strings, and nothing here ties the thumbnail to its original.
     */
    private String image; //原图文件名
    private String minimg; //缩略图文件名

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMinimg() {
        return minimg;
    }

    public void setMinimg(String minimg) {
        this.minimg = minimg;
    }
}
