// Stand-in for ShareSDK's text message (SMS) platform (cn.sharesdk.system.text.ShortMessage),
// which no package registry serves; see cn.sharesdk.framework.Platform for what it does here.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
