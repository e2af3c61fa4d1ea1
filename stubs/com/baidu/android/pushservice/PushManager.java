// Stand-in for Baidu Push's PushManager (com.baidu.android.pushservice), which no package registry
// serves. There is no push server here: startWork binds this install at once, under a channel id
// of its own (digits, kept in the app's preferences), and broadcasts the bind result to the app's
// PushMessageReceiver; deliverNotification plays the push server's part for one notification.
package com.baidu.android.pushservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class PushManager {

    private static final String PREFS = "baidu_push_standin";
    private static final String PREF_CHANNEL_ID = "channel_id";
    private static final String NOTIFICATION_CHANNEL = "push";

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = receiverIntent(context, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId(context));
        context.sendBroadcast(intent);
    }

    /**
     * A notification pushed to this install: it is shown (and the receiver told it arrived); a
     * click on it tells the receiver, with the same title, description and custom content.
     */
    public static void deliverNotification(Context context, String title, String description, String customContent) {
        Intent arrived = receiverIntent(context, PushConstants.METHOD_NOTIFICATION_ARRIVED);
        putContent(arrived, title, description, customContent);
        context.sendBroadcast(arrived);

        Intent clicked = receiverIntent(context, PushConstants.METHOD_NOTIFICATION_CLICKED);
        putContent(clicked, title, description, customContent);
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent onClick = PendingIntent.getBroadcast(context, id, clicked,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(onClick)
                .setAutoCancel(true)
                .build());
    }

    private static Intent receiverIntent(Context context, String method) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, method);
        return intent;
    }

    private static void putContent(Intent intent, String title, String description, String customContent) {
        intent.putExtra(PushConstants.EXTRA_TITLE, title);
        intent.putExtra(PushConstants.EXTRA_DESCRIPTION, description);
        intent.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, customContent);
    }

    /** This install's channel id: 18 digits, made on the first bind. */
    private static synchronized String channelId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_CHANNEL_ID, null);
        if (id == null) {
            id = String.valueOf(100000000000000000L + (long) (new Random().nextDouble() * 800000000000000000L));
            prefs.edit().putString(PREF_CHANNEL_ID, id).apply();
        }
        return id;
    }
}
