// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb), which no package registry
// serves: the account a platform holds on this device. The account (id, name, icon, gender) is made
// the first time the platform authorises and kept in the app's preferences, so the same device
// signs in as the same third-party user next time; removeAccount forgets the authorisation only.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class PlatformDb {

    private static final String PREFS = "sharesdk_standin";
    /** The avatar every account made here shows, a picture of the stand-in server's seed data. */
    private static final String ICON = "http://localhost:8080/images/sanfang.png";

    private final String platform;
    private SharedPreferences prefs; // null until ShareSDK knows the app
    private String token;
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    PlatformDb(String platform) {
        this.platform = platform;
    }

    /** Reads the account this app keeps for the platform. */
    void load(Context app) {
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs.getString(platform + ".token", null);
        userId = prefs.getString(platform + ".userId", null);
        userName = prefs.getString(platform + ".userName", null);
        userIcon = prefs.getString(platform + ".userIcon", null);
        userGender = prefs.getString(platform + ".userGender", null);
    }

    /** Authorises the device's account on the platform, making the account the first time; returns its profile. */
    HashMap<String, Object> authorise() {
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            userName = platform + "_" + userId.substring(0, 6);
            userIcon = ICON;
            userGender = new Random().nextBoolean() ? "m" : "f";
        }
        token = UUID.randomUUID().toString();
        save();
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("id", userId);
        profile.put("nickname", userName);
        profile.put("icon", userIcon);
        profile.put("gender", userGender);
        return profile;
    }

    boolean isValid() {
        return token != null && !token.isEmpty();
    }

    void removeAccount() {
        token = null;
        save();
    }

    private void save() {
        if (prefs != null) {
            prefs.edit().putString(platform + ".token", token).putString(platform + ".userId", userId)
                    .putString(platform + ".userName", userName).putString(platform + ".userIcon", userIcon)
                    .putString(platform + ".userGender", userGender).apply();
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
