package com.norvitor.adrnews.base.helper.bean;

/**
 * 当前用户的认证状态，由 UserCheckInfoHelper 以 JSON 保存
 * checkFlag is kept as the String the server uses ("2" once the documents are handed in).
 */
public class UserCheckInfo {
    private String checkFlag;

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }
}
