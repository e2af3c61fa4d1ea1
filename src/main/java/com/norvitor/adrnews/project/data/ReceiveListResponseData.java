/*
 * Describes one page of a receive list: a hasMore flag and the ReceiveListItemData entries, each
 * read and written through plain accessors.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class ReceiveListResponseData implements Serializable {
    /**
     * False until setHasMore is called.
     */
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
