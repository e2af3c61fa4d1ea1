package com.norvitor.adrnews.easemob.domain;

import java.io.Serializable;

/**
 * 新的粉丝（好友申请），存在本地的申请表中
 * The screens reuse the group fields: groupInviter holds the fan's nickname and groupName the
 * address of the fan's head image. It travels in Intent extras, so it is Serializable.
 */
public class InviteMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String from; //申请者（粉丝openid）
    private InviteMessageStatus status;
    private String groupName; //头像地址
    private String groupInviter; //昵称
    /**
     * 列表中是否勾选（只在界面中使用，不存库）
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 申请状态，按序号存库
     */
    public enum InviteMessageStatus {
        /**
         * 收到申请，未处理
         */
        BEINVITEED,
        /**
         * 已同意
         */
        BEAGREED
    }
}
