/*
 * String keys for account events, special contact-list entries and broadcast actions. Extending
 * EaseConstant lets callers reach both sets through this one class.
 */
package com.norvitor.adrnews.easemob.aplication;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
    // 账号在别处登录
    public static final String ACCOUNT_CONFLICT = "conflict";
    // 账号被移除
    public static final String ACCOUNT_REMOVED = "account_removed";
    // 群组username
    public static final String GROUP_USERNAME = "item_groups";
    //聊天室username
    public static final String CHAT_ROOM = "item_chatroom";
    // 新朋友username
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    // Robot username
    public static final String CHAT_ROBOT = "item_robots";
    /**
     * Attribute key read from a message to find its robot message type.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    // 通讯录状态变化
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    // 群组状态变化
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
}
