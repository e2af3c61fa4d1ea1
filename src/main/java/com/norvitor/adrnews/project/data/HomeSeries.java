/*
 * Describes one series entry with a left image string, a right image string and a numeric id;
 * GetIndexSeriesListResponseData holds lists of these. id is a primitive long, so it reads 0 until
 * set.
 */
package com.norvitor.adrnews.project.data;

public class HomeSeries {
    private String appIndexLeftImg;
    private String appIndexRightImg;
    private long id;

    public String getAppIndexLeftImg() {
        return appIndexLeftImg;
    }

    public void setAppIndexLeftImg(String appIndexLeftImg) {
        this.appIndexLeftImg = appIndexLeftImg;
    }

    public String getAppIndexRightImg() {
        return appIndexRightImg;
    }

    public void setAppIndexRightImg(String appIndexRightImg) {
        this.appIndexRightImg = appIndexRightImg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
