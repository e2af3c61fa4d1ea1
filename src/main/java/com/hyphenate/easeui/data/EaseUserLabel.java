package com.hyphenate.easeui.data;

import java.io.Serializable;

/**
 * 标签成员（粉丝）
 * The screens pass lists of these in Intent extras, so it is Serializable.
 */
public class EaseUserLabel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String openid; //粉丝 openid
    private String nickname; //昵称
    private String headimgurl; //头像地址
    private int state; //所属标签

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
