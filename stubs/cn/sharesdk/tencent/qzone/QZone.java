// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone.QZone),
// which no package registry serves; see cn.sharesdk.framework.Platform for what it does here.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
