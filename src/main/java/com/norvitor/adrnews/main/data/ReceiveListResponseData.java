/*
 * Holds one page of ReceiveListItemData entries and a hasMore flag. It is Serializable without a
 * declared serialVersionUID, so the runtime derives one from the class structure.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.List;

public class ReceiveListResponseData implements Serializable {
    private boolean hasMore;

    private List<ReceiveListItemData> receiveList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<ReceiveListItemData> getReceiveList() {
        return receiveList;
    }

    public void setReceiveList(List<ReceiveListItemData> receiveList) {
        this.receiveList = receiveList;
    }
}
