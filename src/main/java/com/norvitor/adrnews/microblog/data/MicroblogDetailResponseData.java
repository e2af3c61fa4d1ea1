/*
 * Result of the share-detail call: the share item itself, a hasMore paging flag and a time string.
 * It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.norvitor.adrnews.microblog.data;

import com.norvitor.adrnews.project.data.MicroblogItemData;

import java.io.Serializable;

public class MicroblogDetailResponseData implements Serializable {

    /**
     * Callers can read this to decide whether to ask for another page with a larger startIdx.
     */
    private boolean hasMore;
    private MicroblogItemData shareInfo;
    private String time;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public MicroblogItemData getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(MicroblogItemData shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
