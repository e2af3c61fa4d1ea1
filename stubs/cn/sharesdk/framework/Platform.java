// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform), which no package registry
// serves. No platform app or network is reachable here, so the platform plays both: showUser
// authorises the account this device holds on the platform (see PlatformDb) and ends in the
// listener's onComplete with its profile; share ends in onComplete. Both are delivered on the main
// thread after the call returns; isValid/isAuthValid answer whether the account is authorised.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    /** Share type: a link card whose target is the url. */
    public static final int SHARE_WEBPAGE = 4;
    /** Action of a user-profile request (showUser). */
    public static final int ACTION_USER_INFOR = 8;
    /** Action of a share request. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** True while the platform holds an authorised account. */
    public boolean isAuthValid() {
        return db.isValid();
    }

    public boolean isValid() {
        return isAuthValid();
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /** Authorises the device's account and hands its profile (id, nickname, icon, gender) to onComplete. */
    public void showUser(String account) {
        complete(ACTION_USER_INFOR, db.authorise());
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, result);
                }
            }
        });
    }

    /** What to share; each platform's ShareParams extends this. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setAddress(String address) {
            params.put("address", address);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }
    }
}
