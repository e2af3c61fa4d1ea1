/*
 * Wraps the count of unread new-friend requests, kept as a string rather than a number.
 */
package com.norvitor.adrnews.base.helper.bean;

/**
 * 新的好友消息对象
 * 其中记录了新的好友申请的个数
 */
public class NewFriendMessage {
    private String newFriendUnread;    // 新的好友未读消息个数

    /**
     * The count must be given at construction; the setter can replace it later.
     */
    public NewFriendMessage(String newFriendUnread) {
        this.newFriendUnread = newFriendUnread;
    }

    public String getNewFriendUnread() {
        return newFriendUnread;
    }

    public void setNewFriendUnread(String newFriendUnread) {
        this.newFriendUnread = newFriendUnread;
    }
}
