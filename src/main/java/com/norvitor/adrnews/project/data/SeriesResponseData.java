/*
 * Carries one page of series results: a hasMore flag, the SeriesItemData entries, and a separate
 * list of ClassufyEntityItemData, each exposed through a plain getter and setter.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class SeriesResponseData implements Serializable {
    private boolean hasMore;
    private List<SeriesItemData> list;
    /**
     * Independent of list; either can be null or empty regardless of the other.
     */
    private List<ClassufyEntityItemData> classufyEntityList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<SeriesItemData> getList() {
        return list;
    }

    public void setList(List<SeriesItemData> list) {
        this.list = list;
    }

    public List<ClassufyEntityItemData> getClassufyEntityList() {
        return classufyEntityList;
    }

    public void setClassufyEntityList(List<ClassufyEntityItemData> classufyEntityList) {
        this.classufyEntityList = classufyEntityList;
    }
}
