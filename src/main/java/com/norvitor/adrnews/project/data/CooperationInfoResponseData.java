/*
 * Serializable response holder pairing one CooperationListItem with a list of
 * CooperationproductListItem entries and a hasMore flag; it has no logic of its own.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class CooperationInfoResponseData implements Serializable {
    private CooperationListItem cooperationInfo;
    private List<CooperationproductListItem> cooperationproductList;
    /**
     * A primitive boolean defaults to false, so a response that never sets hasMore reads as false
     * rather than null.
     */
    private boolean hasMore;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public CooperationListItem getCooperationInfo() {
        return cooperationInfo;
    }

    public void setCooperationInfo(CooperationListItem cooperationInfo) {
        this.cooperationInfo = cooperationInfo;
    }

    /**
     * Returns the stored list reference itself, which is null if the setter never ran.
     */
    public List<CooperationproductListItem> getCooperationproductList() {
        return cooperationproductList;
    }

    public void setCooperationproductList(List<CooperationproductListItem> cooperationproductList) {
        this.cooperationproductList = cooperationproductList;
    }
}
