/*
 * Holds one page of EaseFriend entries and a hasMore flag for paging. hasMore is false and list is
 * null until their setters run, so a freshly built instance reports no further pages and has no
 * list.
 */
package com.norvitor.adrnews.project.data;

import java.util.List;

/**
 *
 * 获取好友列表返回的数据类
 *
 */
public class GetFriendListResponseData {


    private boolean hasMore;

    private List<EaseFriend> list;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<EaseFriend> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<EaseFriend> getList() {
        return list;
    }
}
