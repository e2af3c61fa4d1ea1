/*
 * Paging request for the share list: startIdx and pageSize choose the window, and cSpecialid and
 * userId are sent with it. MicroblogListNetInterface posts it as the JSON body.
 */
package com.norvitor.adrnews.microblog.data;

public class MicroblogListRequestData {
    private int startIdx;
    private int pageSize;
    private Long cSpecialid;
    private Long userId;

    /**
     * This is the only constructor, so every instance gets all four values up front; the two Long
     * arguments may be null.
     */
    public MicroblogListRequestData(int startIdx, int pageSize, Long cSpecialid, Long userId) {
        this.startIdx = startIdx;
        this.pageSize = pageSize;
        this.cSpecialid = cSpecialid;
        this.userId = userId;
    }

    /**
     * The accessor names keep the lowercase c of the field (getcSpecialid, setcSpecialid), so bean
     * tools derive the property name from that spelling.
     */
    public Long getcSpecialid() {
        return cSpecialid;
    }

    public void setcSpecialid(Long cSpecialid) {
        this.cSpecialid = cSpecialid;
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
