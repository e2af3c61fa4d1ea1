/*
 * Request for registering with a phone number and password and binding a third-party account in
 * the same request, along with MD5 forms of the device id and device token.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 注册并绑定第三方账号（请求）
 */
public class RegisterAndBundlingUserRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String phoneNo; //手机号
    private String password; //密码
    /**
     * deviceId and deviceToken are expected to hold MD5 strings already, since nothing in this
     * class computes the hash.
     */
    private String deviceId; //MD5的设备ID
    private String deviceToken; //MD5的设备标识
    /**
     * sanfangid and sftype are free strings, and no values for them are defined or checked here.
     */
    private String sanfangid; //第三方id
    /**
     * Every field here is a String with no constructor, so each one stays null until its setter
     * runs.
     */
    private String sftype; //第三方类型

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

    public String getSanfangid() {
        return sanfangid;
    }

    public void setSanfangid(String sanfangid) {
        this.sanfangid = sanfangid;
    }

    public String getSftype() {
        return sftype;
    }

    public void setSftype(String sftype) {
        this.sftype = sftype;
    }
}
