/*
 * Response holding one page of MicroVideoItemData entries, plus a hasMore flag that says whether a
 * further page exists.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 微视频列表（响应）
 */
public class MicroVideoListResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MicroVideoItemData> list;
    /**
     * This is a primitive boolean, so it is false unless set.
     */
    private boolean hasMore;

    public List<MicroVideoItemData> getList() {
        return list;
    }

    public void setList(List<MicroVideoItemData> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
