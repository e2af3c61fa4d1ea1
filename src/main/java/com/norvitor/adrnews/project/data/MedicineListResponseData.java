/*
 * Response holding one page of MedicaineList entries, plus a hasMore flag that tells the caller
 * whether another page can be requested.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 医美秀列表（响应）
 */
public class MedicineListResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MedicaineList> list;
    /**
     * This is a primitive, so it is false when unset, while the list itself stays null until set.
     */
    private boolean hasMore;

    public List<MedicaineList> getList() {
        return list;
    }

    public void setList(List<MedicaineList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
