/*
 * Response to a verification-code request: a status string, the number type and, for a foreign
 * number, the code itself.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 获取验证码（响应）
 */
public class RegVerifyResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a String, so it has to be compared with "OK" using equals rather than ==.
     */
    private String flag; //"OK" 成功
    private String type; //国内"1"/国外"0"
    /**
     * This stays null when it is not sent.
     */
    private String verificationCode; //验证码（国外号码时显示）

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
