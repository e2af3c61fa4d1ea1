/*
 * Holds the current user's username as a single string field with a getter and setter.
 */
package com.norvitor.adrnews.base.helper.bean;

/**
 * 获取当前用户的用户名类（user.c_username）
 */

public class LoginUserNameMessage {
    private String cUsername;

    public String getcUsername() {
        return cUsername;
    }

    public void setcUsername(String cUsername) {
        this.cUsername = cUsername;
    }
}
