/*
 * Request for a page of micro-video columns, filtered by a keyword in the column name.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微视频栏目列表（请求）
 */
public class MicroVideoClassifyRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * startIdx and pageSize are the paging offset and the page size. Both read 0 when unset, and
     * neither is bounds-checked here.
     */
    private int startIdx;
    private int pageSize;
    /**
     * This stays null when no filter is set.
     */
    private String title; //栏目名关键词

    public int getStartIdx() {
        return startIdx;
    }

    public void setStartIdx(int startIdx) {
        this.startIdx = startIdx;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
