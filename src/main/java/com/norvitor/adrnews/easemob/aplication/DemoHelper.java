/*
 * Singleton that sets up the chat SDK and keeps app-side state around it. init stores the context
 * used by every later call, so it must run first. It also installs a message listener that posts a
 * notification only when no tracked Activity is alive and unfinished; Activities join through
 * setActivity and leave through popActivity. registerGroupAndContactListener turns contact and
 * group events into local broadcasts and stores follow requests in the invite table. Contacts are
 * read from the local friends table on each call rather than from the SDK, and logout clears the
 * saved username once the SDK reports success.
 */
package com.norvitor.adrnews.easemob.aplication;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.easemob.db.InviteMessgeDao;
import com.norvitor.adrnews.easemob.domain.InviteMessage;
import com.norvitor.adrnews.easemob.domain.RobotUser;
import com.norvitor.adrnews.project.db.UserIdHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信帮助类：初始化、登出、联系人（来自本地好友表）、群组和联系人监听
 */
public class DemoHelper {

    private static final String CHANNEL_ID = "chat_message";
    /**
     * The channel and id are fixed, so each new notification replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIFY_ID = 341;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DemoHelper instance = null;

    /**
     * Set in init; notifications, preferences, broadcasts and the friends table all go through it,
     * so init must come first.
     */
    private Context appContext;

    /**
     * 机器人列表，本应用没有机器人账号，保持为空
     */
    private Map<String, RobotUser> robotList = new LinkedHashMap<String, RobotUser>();

    /**
     * 打开着的界面，最近的在前；没有时收到的消息用通知提醒
     */
    private List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

    /**
     * Makes registerGroupAndContactListener add its listeners once; nothing in this class resets
     * it.
     */
    private boolean isGroupAndContactListenerRegisted;

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 初始化环信，应用启动时调用
     */
    public void init(Context context) {
        appContext = context;
        EMOptions options = new EMOptions();
        // 关闭每次启动的自动登录
        options.setAutoLogin(false);
        // The SDK must be initialised before the listener is added to its chat manager.
        EMClient.getInstance().init(context, options);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * 没有打开着的界面时，新消息在通知栏提醒
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Messages that arrive while a tracked screen is open produce no notification.
            if (!hasForegroundActivity()) {
                notifyNewMessages(messages);
            }
        }
    };

    private void notifyNewMessages(List<EMMessage> messages) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later need a channel before notifying; creating an existing channel again
        // does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The title uses the newest message's nickname attribute, falling back to its sender, and
        // the text counts the whole batch, e.g. 3 messages give 收到3条新消息.
        EMMessage last = messages.get(messages.size() - 1);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(last.getStringAttribute("nickname", last.getFrom()))
                .setContentText("收到" + messages.size() + "条新消息")
                .setAutoCancel(true);
        // Tapping opens the app's launcher entry; if the package has none, the notification has no
        // tap action.
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 退出登录
     *
     * @param unbindDeviceToken 是否解绑设备token
     * @param callback          结果回调
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // The wrapper passes each event to the optional callback; on success it also clears the
        // saved username first.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 保存当前登录的环信用户名
     */
    public void setCurrentUserName(String username) {
        // Stored under the key username in default preferences; reset removes the same key.
        PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString("username", username).apply();
    }

    /**
     * 联系人或群组变化时发出广播（Constant.ACTION_CONTACT_CHANAGED、Constant.ACTION_GROUP_CHANAGED），只注册一次
     */
    public void registerGroupAndContactListener() {
        if (isGroupAndContactListenerRegisted) {
            return;
        }
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactAdded(String username) {
                broadcast(Constant.ACTION_CONTACT_CHANAGED);
            }

            @Override
            public void onContactDeleted(String username) {
                broadcast(Constant.ACTION_CONTACT_CHANAGED);
            }

            /**
             * 患者关注医生的申请：reason是患者的昵称和头像（JSON：nickname、headimgurl），存为新的粉丝
             */
            @Override
            public void onContactInvited(String username, String reason) {
                InviteMessage msg = new InviteMessage();
                msg.setFrom(username);
                msg.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
                try {
                    JSONObject fan = new JSONObject(reason);
                    // The invite's group inviter and group name fields carry the fan's nickname
                    // and avatar url. A reason that is not JSON keeps the username as the shown
                    // name and sets no avatar, and a missing nickname also falls back to the
                    // username.
                    msg.setGroupInviter(fan.optString("nickname", username));
                    msg.setGroupName(fan.optString("headimgurl"));
                } catch (JSONException e) {
                    msg.setGroupInviter(username);
                }
                // 同一粉丝只留最新的申请
                InviteMessgeDao dao = new InviteMessgeDao(appContext);
                dao.deleteMessage(username);
                dao.saveMessage(msg);
                broadcast(Constant.ACTION_CONTACT_CHANAGED);
            }
        });
        EMClient.getInstance().groupManager().addGroupChangeListener(new EMGroupChangeListener() {
            @Override
            public void onGroupDestroyed(String groupId, String groupName) {
                broadcast(Constant.ACTION_GROUP_CHANAGED);
            }

            @Override
            public void onMemberJoined(String groupId, String member) {
                broadcast(Constant.ACTION_GROUP_CHANAGED);
            }

            @Override
            public void onMemberExited(String groupId, String member) {
                broadcast(Constant.ACTION_GROUP_CHANAGED);
            }
        });
        isGroupAndContactListenerRegisted = true;
    }

    private void broadcast(String action) {
        // Local broadcasts stay within this app's process.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(action));
    }

    /**
     * 联系人列表：本地好友表（服务器下发的好友）中的每个好友，以环信用户名为键
     */
    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> contacts = new LinkedHashMap<String, EaseUser>();
        List<com.norvitor.adrnews.project.db.EaseUser> friends = null;
        try {
            // The table is read fresh on each call, so counts and searches reflect it as it is
            // now; a failed read yields an empty map.
            friends = UserIdHelper.getInstance(appContext).easeDao().queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (friends == null) {
            return contacts;
        }
        for (com.norvitor.adrnews.project.db.EaseUser friend : friends) {
            EaseUser user = new EaseUser(friend.getUsername());
            user.setNick(friend.getNickname());
            user.setAvatar(friend.getHeadimage());
            // 好友表的openid保存的是原大小写的openid
            user.setOpenid(friend.getOpenid());
            user.setMaxOpenid(friend.getOpenid());
            user.setState("0");
            // Keyed by username, so a duplicate username keeps the last row; LinkedHashMap keeps
            // the table order.
            contacts.put(friend.getUsername(), user);
        }
        return contacts;
    }

    /**
     * 昵称或用户名包含name（不区分大小写）的联系人
     */
    public Map<String, EaseUser> getSearchContactList(String name) {
        Map<String, EaseUser> result = new LinkedHashMap<String, EaseUser>();
        // Both sides are lowercased, e.g. "li" matches the nick "Li Ming" and the username "LIM".
        String key = name.toLowerCase();
        for (Map.Entry<String, EaseUser> entry : getContactList().entrySet()) {
            EaseUser user = entry.getValue();
            if (user.getNick().toLowerCase().contains(key) || user.getUsername().toLowerCase().contains(key)) {
                result.put(entry.getKey(), user);
            }
        }
        return result;
    }

    public int getContactCount() {
        // Builds the full contact map just to count it.
        return getContactList().size();
    }

    public Map<String, RobotUser> getRobotList() {
        // The live map is returned, so changes made by callers are shared.
        return robotList;
    }

    /**
     * 记录打开的界面
     */
    public synchronized void setActivity(Activity activity) {
        // Removing first keeps each Activity in the list at most once and moves a returning one to
        // the front.
        popActivity(activity);
        activityList.add(0, new WeakReference<Activity>(activity));
    }

    public synchronized void popActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity held = iterator.next().get();
            // Entries whose Activity has been garbage-collected are pruned in the same pass.
            if (held == null || held == activity) {
                iterator.remove();
            }
        }
    }

    private synchronized boolean hasForegroundActivity() {
        for (WeakReference<Activity> reference : activityList) {
            Activity activity = reference.get();
            // A tracked Activity counts even when paused, as long as it is not finishing; only
            // popActivity removes it.
            if (activity != null && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出后清除当前用户
     */
    void reset() {
        // Without init there is no context to reach preferences, so nothing is cleared.
        if (appContext != null) {
            PreferenceManager.getDefaultSharedPreferences(appContext).edit().remove("username").apply();
        }
    }
}
