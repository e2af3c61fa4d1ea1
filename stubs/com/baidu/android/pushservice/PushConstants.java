// Stand-in for Baidu Push's PushConstants (com.baidu.android.pushservice), which no package
// registry serves: the broadcast that carries push results to the app's PushMessageReceiver.
package com.baidu.android.pushservice;

public class PushConstants {

    /** Action of the broadcast the app's receiver gets (declare it in the receiver's intent filter). */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    /** Extra: which result the broadcast carries, one of the METHOD_ values. */
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_FAILED_TAGS = "failed_tags";

    public static final String METHOD_BIND = "bind";
    public static final String METHOD_UNBIND = "unbind";
    public static final String METHOD_MESSAGE = "message";
    public static final String METHOD_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String METHOD_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String METHOD_SET_TAGS = "set_tags";
    public static final String METHOD_DEL_TAGS = "del_tags";
    public static final String METHOD_LIST_TAGS = "list_tags";

    /** Error code of a request that no push service could take. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = -1;
}
