// Stand-in for Baidu Push's PushMessageReceiver (com.baidu.android.pushservice), which no package
// registry serves: the base of the app's push receiver. It turns each PushConstants.ACTION_RECEIVE
// broadcast into the call its EXTRA_METHOD names.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * A broadcast without a method extra is dropped, and one whose method is unknown is ignored. For
 * the rest, an absent error code reads as 0 and other absent extras as null, and each callback
 * gets only the values it takes.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
        if (method == null) {
            return;
        }
        int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
        String title = intent.getStringExtra(PushConstants.EXTRA_TITLE);
        String description = intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION);
        String customContent = intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT);
        List<String> tags = intent.getStringArrayListExtra(PushConstants.EXTRA_TAGS);
        List<String> failedTags = intent.getStringArrayListExtra(PushConstants.EXTRA_FAILED_TAGS);
        switch (method) {
            case PushConstants.METHOD_BIND:
                onBind(context, errorCode, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                        intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
                break;
            case PushConstants.METHOD_UNBIND:
                onUnbind(context, errorCode, requestId);
                break;
            case PushConstants.METHOD_MESSAGE:
                onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE), customContent);
                break;
            case PushConstants.METHOD_NOTIFICATION_CLICKED:
                onNotificationClicked(context, title, description, customContent);
                break;
            case PushConstants.METHOD_NOTIFICATION_ARRIVED:
                onNotificationArrived(context, title, description, customContent);
                break;
            case PushConstants.METHOD_SET_TAGS:
                onSetTags(context, errorCode, tags, failedTags, requestId);
                break;
            case PushConstants.METHOD_DEL_TAGS:
                onDelTags(context, errorCode, tags, failedTags, requestId);
                break;
            case PushConstants.METHOD_LIST_TAGS:
                onListTags(context, errorCode, tags, requestId);
                break;
            default:
                break;
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
