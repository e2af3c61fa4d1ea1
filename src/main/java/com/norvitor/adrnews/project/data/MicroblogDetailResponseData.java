/*
 * Holds a share's detail in shareInfo, together with a hasMore flag and a time string.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 微博分享详情 响应数据
 */
public class MicroblogDetailResponseData implements Serializable {
    /**
     * hasMore is a primitive boolean, so a value that is never set reads as false, meaning no
     * further pages.
     */
    private boolean hasMore	; //是否还有更多
    private MicroblogItemData shareInfo;//分享信息
    private String	time;

    /**
     * The boolean getter uses the is prefix, so JavaBeans tools expose the property under the name
     * hasMore.
     */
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
