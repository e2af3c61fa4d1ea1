/*
 * Bundles the six parameters of a series list request: a user id, two c-prefixed ids, a sort name,
 * and a start index with a page size.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class SeriesRequestData implements Serializable {

    private long userId;
    private long cClassifyid;
    private long cSpecialid;
    /**
     * sortName may be null; nothing here validates it.
     */
    private String sortName;
    /**
     * startIdx and pageSize are stored as given with no range check; zero or negative values pass
     * through unchanged.
     */
    private int startIdx;
    private int pageSize;

    /**
     * The only constructor takes all six values, so every instance starts fully populated; setters
     * can change any of them afterwards.
     */
    public SeriesRequestData(long userId, long cClassifyid, long cSpecialid, String sortName,
                             int startIdx, int pageSize) {

        this.userId = userId;
        this.cClassifyid = cClassifyid;
        this.cSpecialid = cSpecialid;
        this.sortName = sortName;
        this.startIdx = startIdx;
        this.pageSize = pageSize;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getcClassifyid() {
        return cClassifyid;
    }

    public void setcClassifyid(long cClassifyid) {
        this.cClassifyid = cClassifyid;
    }

    public long getcSpecialid() {
        return cSpecialid;
    }

    public void setcSpecialid(long cSpecialid) {
        this.cSpecialid = cSpecialid;
    }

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
