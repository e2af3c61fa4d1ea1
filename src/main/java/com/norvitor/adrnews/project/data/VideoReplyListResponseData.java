/*
 * Returns one page of video comments plus hasMore, which tells whether more remain. hasMore is a
 * primitive boolean, so a missing value reads as false.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 视频评论列表（响应）
 */
public class VideoReplyListResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<VideoReplyListItem> list;
    private boolean hasMore;

    public List<VideoReplyListItem> getList() {
        return list;
    }

    public void setList(List<VideoReplyListItem> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
