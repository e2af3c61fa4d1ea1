/*
 * Holds a profile taken from a third-party login: platform type, nickname, avatar, the platform's
 * own user id (kept in userNote, as its comment says) and gender. Every field is null until it is
 * set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 第三方登录用户信息
 */
public class UserThirdInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type; //第三方类型
    private String userName; //昵称
    private String userIcon; //头像
    private String userNote; //第三方用户id
    /**
     * Gender has exactly two constants, BOY and GIRL. A profile with no gender shows up only as a
     * null field, so readers have to handle null.
     */
    private Gender userGender; //性别

    public enum Gender {
        BOY, GIRL
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public Gender getUserGender() {
        return userGender;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }
}
