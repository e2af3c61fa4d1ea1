package com.norvitor.adrnews.base.helper.bean;

/**
 * 标记为助手回答的记录：一个聊天对象（openid）是否已被标记
 * Kept as JSON in MarkHelperInfo's list; ifMark "1" means marked.
 */
public class HelperMessage {
    private String openid;
    private String ifMark;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getIfMark() {
        return ifMark;
    }

    public void setIfMark(String ifMark) {
        this.ifMark = ifMark;
    }
}
