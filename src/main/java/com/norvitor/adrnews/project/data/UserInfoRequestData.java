/*
 * Asks for one user's profile by a primitive long id. The no-argument constructor leaves the id at
 * 0, not null, so an unset request still carries an id of 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 获取用户信息（请求）
 */
public class UserInfoRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private long userId; //用户id

    public UserInfoRequestData() {
    }

    public UserInfoRequestData(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
