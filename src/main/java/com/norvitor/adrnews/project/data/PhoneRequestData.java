/*
 * Request for changing a user's phone number. It carries the new number, its verification code,
 * the user id, the password and whether the number is domestic or foreign.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 修改手机号（请求）
 */
public class PhoneRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String phoneNo; //新手机号
    private String verificationCode; //验证码
    private Long userId; //用户id
    private String password; //密码
    /**
     * This string is not checked here, so any value passes through as given.
     */
    private String type; //国内"1"/国外"0"

    /**
     * The no-arg constructor leaves every field null.
     */
    public PhoneRequestData() {
    }

    /**
     * The arguments come in the order phoneNo, verificationCode, userId, password, type. Four of
     * them are Strings, so swapping any two of those still compiles.
     */
    public PhoneRequestData(String phoneNo, String verificationCode, Long userId, String password, String type) {
        this.phoneNo = phoneNo;
        this.verificationCode = verificationCode;
        this.userId = userId;
        this.password = password;
        this.type = type;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
