/*
 * Sends a user's WeChat or Weibo address. urlType selects between them: "1" for WeChat and "2" for
 * Weibo, per its comment. Both URL fields exist side by side, and nothing in the class stops both
 * from being set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 小媒体云转微信微博路径（请求）
 */
public class WxWbUrlAddRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Primitive long, so an unset user id is 0, not null.
     */
    private long userId; //用户id
    private String urlType; //"1" 微信，"2" 微博
    private String wxUrl; //微信路径
    private String wbUrl; //微博路径

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getWbUrl() {
        return wbUrl;
    }

    public void setWbUrl(String wbUrl) {
        this.wbUrl = wbUrl;
    }
}
