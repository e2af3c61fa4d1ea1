/*
 * Carries the fields of one registration request as plain properties with no validation, so each
 * field is null until its setter runs. Implementing Serializable lets an instance be written with
 * Java serialization.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 注册（请求）
 */
public class RegisterRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String phoneNo; //手机号
    private String password; //密码
    private String verificationCode; //验证码
    /**
     * Kept as a String, not a boolean, so any text or null is accepted; nothing here checks that
     * the value is one of the two codes named in the field comment.
     */
    private String type; //国内"1"/国外"0"
    private String deviceId; //MD5的设备ID
    private String deviceToken; //MD5的设备标识

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
