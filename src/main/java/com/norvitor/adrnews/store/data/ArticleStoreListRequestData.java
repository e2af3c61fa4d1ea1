/*
 * Request parameters for one page of a user's stored articles: a start offset, a page size, the
 * user id and, optionally, a collection topic id.
 */
package com.norvitor.adrnews.store.data;

import java.io.Serializable;

public class ArticleStoreListRequestData implements Serializable {
    private int startIdx;			    //起始位置
    private int pageSize;            //每页条数
    private long cUserid;       //用户ID
    private long cSpecialid;           //	收藏专题id

    /**
     * Full form, used when the listing is limited to one collection topic.
     */
    public ArticleStoreListRequestData(int startIdx, int pageSize, long cUserid, long cSpecialid) {
        this.startIdx = startIdx;
        this.pageSize = pageSize;
        this.cUserid = cUserid;
        this.cSpecialid = cSpecialid;
    }

    /**
     * cSpecialid is left at Java's default of 0, so a request built this way carries topic id 0
     * rather than no value at all.
     */
    public ArticleStoreListRequestData(int startIdx, int pageSize, long cUserid) {
        this.startIdx = startIdx;
        this.pageSize = pageSize;
        this.cUserid = cUserid;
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

    public long getcUserid() {
        return cUserid;
    }

    public void setcUserid(long cUserid) {
        this.cUserid = cUserid;
    }

    public long getcSpecialid() {
        return cSpecialid;
    }

    public void setcSpecialid(long cSpecialid) {
        this.cSpecialid = cSpecialid;
    }
}
