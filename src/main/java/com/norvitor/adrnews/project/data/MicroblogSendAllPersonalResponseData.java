/*
 * Response to a user search by nickname, holding one page of MicroblogSendAllPersonalList entries
 * and a hasMore flag.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 按昵称查询用户（响应）
 */
public class MicroblogSendAllPersonalResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This property is named userList rather than list, unlike the other paged responses here.
     */
    private List<MicroblogSendAllPersonalList> userList;
    private boolean hasMore;

    public List<MicroblogSendAllPersonalList> getUserList() {
        return userList;
    }

    public void setUserList(List<MicroblogSendAllPersonalList> userList) {
        this.userList = userList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
