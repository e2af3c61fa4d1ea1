/*
 * Paging request for the share-to-all-individuals contact list: a sort key plus a start index and
 * page size. Both ints default to 0, so a request left unset asks for index 0 with a page size of
 * 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 分享至全部个人的请求参数
 */
public class MicroblogSendAllPersonalRequestData implements Serializable{

    private String sortName;
    private int startIdx;
    private int pageSize;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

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
}
