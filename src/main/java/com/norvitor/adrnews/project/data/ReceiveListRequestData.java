/*
 * Request for a page of the 名医堂 list, with an offset, a page size and a search keyword.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 名医堂列表（请求）
 */
public class ReceiveListRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * For example, startIdx 20 with pageSize 10 asks for up to 10 entries, starting from index 20.
     */
    private int startIdx; //从第几个索引开始
    private int pageSize;
    /**
     * This is spelled keyword in lowercase, unlike keyWord in MicroblogListRequestData.
     */
    private String keyword; //搜索关键词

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
