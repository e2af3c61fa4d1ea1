// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform), which no package registry
// serves. No platform app or network is reachable here, so no account is ever authorised:
// isValid/isAuthValid answer false, and showUser and share end with the listener's onCancel,
// delivered on the main thread.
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
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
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

    /** Asks for the user's profile, which needs an authorisation the platform cannot give here. */
    public void showUser(String account) {
        cancel(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        cancel(ACTION_SHARE);
    }

    private void cancel(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(Platform.this, action);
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
