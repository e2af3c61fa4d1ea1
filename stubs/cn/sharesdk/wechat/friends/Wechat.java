// Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk.wechat.friends.Wechat),
// which no package registry serves; see cn.sharesdk.framework.Platform for what it does here.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
