/*
 * Response holding one page of MicroblogItemData entries, a server time string and a hasMore flag.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 微博列表（响应）
 */
public class MicroblogListResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MicroblogItemData> list;
    /**
     * The time is kept as an unparsed string, and its format is not fixed by this class.
     */
    private String time; //服务器时间
    /**
     * This is a primitive, so it reads false when unset.
     */
    private boolean hasMore;

    public List<MicroblogItemData> getList() {
        return list;
    }

    public void setList(List<MicroblogItemData> list) {
        this.list = list;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
