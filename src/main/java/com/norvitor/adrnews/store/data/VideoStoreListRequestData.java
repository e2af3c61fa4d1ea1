/*
 * Request parameters for one page of a user's video favorites in a collection topic: a start
 * offset, a page size, the user id and the topic id.
 */
package com.norvitor.adrnews.store.data;

import java.io.Serializable;

/**
 * <p>
    * 此类描述的是：获取视频收藏的列表
 */
public class VideoStoreListRequestData implements Serializable{
    private int startIdx;			    //起始位置
    private int pageSize;               //每页条数
    private long cSpecialid;           //收藏专题id
    private long userId;               //用户ID
    /**
     * The two longs come in the order userId, then cSpecialid, while AllStoreByLabelRequestData
     * takes userId as its first argument instead; since both are long, mixing up the order
     * compiles and sends the wrong ids.
     */
    public VideoStoreListRequestData(int startIdx, int pageSize, long userId, long cSpecialid) {
        this.startIdx = startIdx;
        this.pageSize = pageSize;
        this.userId = userId;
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

    public long getcSpecialid() {
        return cSpecialid;
    }

    public void setcSpecialid(long cSpecialid) {
        this.cSpecialid = cSpecialid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
