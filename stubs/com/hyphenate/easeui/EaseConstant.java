// Stand-in for the EaseUI library's com.hyphenate.easeui.EaseConstant (the library is served by no registry).
package com.hyphenate.easeui;

/**
 * Keys and values the chat screens share.
 */
public class EaseConstant {
    /** Argument of the chat fragment: the chat user name (or group id) to talk to. */
    public static final String EXTRA_USER_ID = "userId";
    /** Argument of the chat fragment: one of the CHATTYPE values; single chat when absent. */
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    /** Message attribute: a big expression sent as a text message. */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    /** Message attribute: which big expression. */
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    /** Message attribute: the server's verdict on a message, "success" or "failure". */
    public static final String MESSAGE_ATTR_SEND_STATE = "ease_static";
    /** Message attribute: the treatment plan a message refers to. */
    public static final String MESSAGE_ATTR_TREATPLAN_ID = "treatplanId";
}
