/*
 * Request for a verification code sent to a phone number, with an optional type saying whether the
 * number is domestic or foreign.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 获取验证码（请求）
 */
public class RegVerifyRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String phoneNo; //手机号
    private String type; //国内"1"/国外"0"

    /**
     * The no-arg constructor leaves both fields null.
     */
    public RegVerifyRequestData() {
    }

    /**
     * This passes a null type on, so callers using it send no type.
     */
    public RegVerifyRequestData(String phoneNo) {
        this(phoneNo, null);
    }

    /**
     * The one-arg constructor chains to this one, so this is where both fields get set.
     */
    public RegVerifyRequestData(String phoneNo, String type) {
        this.phoneNo = phoneNo;
        this.type = type;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
