// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMClient (the SDK is served by no registry).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.PathUtil;

/**
 * Entry point of the chat: a small local replacement with no server. Login and logout succeed at
 * once on this device (the callback is called before the call returns); conversations, contacts
 * and groups are kept in memory by the managers.
 */
public class EMClient {

    private static final String PREFS = "hyphenate_standin";
    private static final String PREF_LAST_USER = "last_login_user";

    private static final int ERROR_INVALID_USER_NAME = 101;
    private static final int ERROR_INVALID_PASSWORD = 102;
    private static final int ERROR_USER_ALREADY_LOGIN = 200;

    private static EMClient instance;

    private EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();

    private Context context;
    private String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Keeps the context. With auto login on, the user who last logged in (and did not
     * log out) is logged in again.
     */
    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context != null && this.context != app) {
            // another application object is another run of the app: no chat screen of the last run listens
            chatManager = new EMChatManager();
        }
        this.context = app;
        PathUtil.getInstance().initDirs(this.context);
        if (options.getAutoLogin() && currentUser == null) {
            currentUser = prefs().getString(PREF_LAST_USER, null);
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.trim().isEmpty()) {
            callback.onError(ERROR_INVALID_USER_NAME, "invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(ERROR_INVALID_PASSWORD, "invalid password");
            return;
        }
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(username)) {
                callback.onError(ERROR_USER_ALREADY_LOGIN, "user " + currentUser + " is already logged in");
                return;
            }
            currentUser = username;
            if (context != null) {
                prefs().edit().putString(PREF_LAST_USER, username).apply();
            }
        }
        callback.onProgress(100, null);
        callback.onSuccess();
    }

    /**
     * @param unbindToken whether to stop push to this device; there is no push here
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            if (context != null) {
                prefs().edit().remove(PREF_LAST_USER).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * @return the logged-in user name, or null
     */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
