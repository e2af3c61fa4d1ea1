/*
 * Holds the single user id sent when asking for unread messages after login. The no-argument
 * constructor leaves it null; the one-argument constructor sets it in one step.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 登录后发送未读消息（请求）
 */
public class SendNRMRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId; //用户id

    public SendNRMRequestData() {
    }

    public SendNRMRequestData(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
