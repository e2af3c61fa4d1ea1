// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), which no package registry
// serves. It hands out one platform object per platform name, holding the account this app keeps
// for it; the platforms reach no network and no other app (see Platform). Another application
// object is another run of the app: its platforms are made anew, so no screen of the last run listens.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    private static Context app;

    public static synchronized void initSDK(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (application != app) {
            platforms.clear();
            app = application;
        }
    }

    public static Platform getPlatform(Context context, String name) {
        initSDK(context);
        return getPlatform(name);
    }

    /** The platform of that name, or null for a name no platform has. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = newPlatform(name);
            if (platform != null) {
                if (app != null) {
                    platform.getDb().load(app);
                }
                platforms.put(name, platform);
            }
        }
        return platform;
    }

    private static Platform newPlatform(String name) {
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        if (QQ.NAME.equals(name)) return new QQ();
        if (QZone.NAME.equals(name)) return new QZone();
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
        if (TencentWeibo.NAME.equals(name)) return new TencentWeibo();
        if (ShortMessage.NAME.equals(name)) return new ShortMessage();
        if (Email.NAME.equals(name)) return new Email();
        return null;
    }
}
