/*
 * Bundles a user's profile with the third-party binding, points, follower count and sales total in
 * one response. These values use different types: fansAmount is an int, while reward and
 * saleAmountStr are Strings, so the Strings must be parsed before any arithmetic.
 */
package com.norvitor.adrnews.project.data;

import com.norvitor.adrnews.project.db.bean.SanfangInfo;

import java.io.Serializable;

/**
 * 获取用户信息（响应）
 */
public class UserInfoResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private UserInfo userInfo; //用户信息
    /**
     * Primitive int, so an unset flag reads as 0. Only 1 (bound) is documented, so check the flag
     * before relying on sanfangInfo.
     */
    private int flag; //1 表示已绑定第三方账号
    private SanfangInfo sanfangInfo; //第三方账号信息
    private String reward; //积分
    private int fansAmount; //粉丝数
    private String saleAmountStr; //销售额

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public SanfangInfo getSanfangInfo() {
        return sanfangInfo;
    }

    public void setSanfangInfo(SanfangInfo sanfangInfo) {
        this.sanfangInfo = sanfangInfo;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getFansAmount() {
        return fansAmount;
    }

    public void setFansAmount(int fansAmount) {
        this.fansAmount = fansAmount;
    }

    public String getSaleAmountStr() {
        return saleAmountStr;
    }

    public void setSaleAmountStr(String saleAmountStr) {
        this.saleAmountStr = saleAmountStr;
    }
}
