/*
 * Response for another user's profile detail: their UserInfo, their posts as MicroblogItemData, a
 * post count, and a total like count.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 点击别人头像，后展示详情接口返回参数
 */
public class OtherDetailResponseData implements Serializable{

    private UserInfo userInfo;
    private List<MicroblogItemData> shareList;
    /**
     * Stored separately from shareList and never derived from it here. It need not equal
     * shareList.size(), and it reads 0 when unset even if shareList has entries.
     */
    private int shareListSize;
    private int allagreecount;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<MicroblogItemData> getShareList() {
        return shareList;
    }

    public void setShareList(List<MicroblogItemData> shareList) {
        this.shareList = shareList;
    }

    public int getShareListSize() {
        return shareListSize;
    }

    public void setShareListSize(int shareListSize) {
        this.shareListSize = shareListSize;
    }

    public int getAllagreecount() {
        return allagreecount;
    }

    public void setAllagreecount(int allagreecount) {
        this.allagreecount = allagreecount;
    }
}
