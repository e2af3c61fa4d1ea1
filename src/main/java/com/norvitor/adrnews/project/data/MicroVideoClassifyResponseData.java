/*
 * Response holding one page of MicroVideoClassifyItemData entries, plus a hasMore flag that tells
 * the caller whether to ask for the next page.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 微视频栏目列表（响应）
 */
public class MicroVideoClassifyResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MicroVideoClassifyItemData> list;
    /**
     * This is a primitive, so it reads false when unset, the same as reaching the last page.
     */
    private boolean hasMore;

    public List<MicroVideoClassifyItemData> getList() {
        return list;
    }

    public void setList(List<MicroVideoClassifyItemData> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
