/*
 * Carries the parameters for fetching one page of a user's stored items in one collection topic:
 * the user id, a start offset, a page size and a topic id, all set at once by the constructor.
 */
package com.norvitor.adrnews.store.data;

public class AllStoreByLabelRequestData {
    private long userId;
    private int startIdx;           //起始位置
    private int pageSize;           //每页条数
    private long cSpecialid;            //收藏专题id
    /**
     * There is no no-argument constructor, so all four values must be supplied; userId and
     * cSpecialid are both long, so passing them in swapped order still compiles.
     */
    public AllStoreByLabelRequestData(long userId, int startIdx, int pageSize, long cSpecialid) {
        this.userId = userId;
        this.startIdx = startIdx;
        this.pageSize = pageSize;
        this.cSpecialid = cSpecialid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public long getcSpecialid() {
        return cSpecialid;
    }

    public void setcSpecialid(long cSpecialid) {
        this.cSpecialid = cSpecialid;
    }
}
