/*
 * Packs a change-password request: the user id, the old password, and the new password typed
 * twice. The class only stores these values. It does not compare newPassword with againPassword or
 * check the old password, so any such check has to happen around it.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 修改密码（请求）
 */
public class UpPersonalPasswordRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long userId; //用户id
    private String oldPassword; //原密码
    private String newPassword; //新密码
    private String againPassword; //确认密码

    public UpPersonalPasswordRequestData() {
    }

    /**
     * Arguments are in the order userId, old, new, again. All three passwords are Strings, so
     * swapping two of them still compiles and goes unnoticed.
     */
    public UpPersonalPasswordRequestData(Long userId, String oldPassword, String newPassword, String againPassword) {
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.againPassword = againPassword;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getAgainPassword() {
        return againPassword;
    }

    public void setAgainPassword(String againPassword) {
        this.againPassword = againPassword;
    }
}
