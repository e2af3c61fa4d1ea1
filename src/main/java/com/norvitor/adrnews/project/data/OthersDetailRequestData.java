/*
 * Request for another person's details and their microblogs, as seen by a logged-in user, with
 * paging.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 个人详情及其微博（请求）
 */
public class OthersDetailRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * userId is the profile being viewed and loginId is the viewer. userId is boxed and can be
     * null, while loginId is a primitive and reads 0 when unset.
     */
    private Long userId; //个人详情id
    private long loginId; //登录用户id
    /**
     * These are the paging values for the microblog part; both default to 0.
     */
    private int startIdx;
    private int pageSize;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getLoginId() {
        return loginId;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public int getStartIdx() {
        return startIdx;
    }

    public void setStartIdx(int startIdx) {
        this.startIdx = startIdx;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
