/*
 * Keeps two separate HomeSeries lists, leftSeries and rightSeries. Nothing here ties them
 * together, so they may differ in length or be null independently.
 */
package com.norvitor.adrnews.project.data;

import java.util.List;

/**
 *
 * @Description 首页系列列表接口返回的数据类
 */
public class GetIndexSeriesListResponseData {

    private List<HomeSeries> leftSeries;

    private List<HomeSeries> rightSeries;

    public List<HomeSeries> getLeftSeries() {
        return leftSeries;
    }

    public void setLeftSeries(List<HomeSeries> leftSeries) {
        this.leftSeries = leftSeries;
    }

    public List<HomeSeries> getRightSeries() {
        return rightSeries;
    }

    public void setRightSeries(List<HomeSeries> rightSeries) {
        this.rightSeries = rightSeries;
    }
}
