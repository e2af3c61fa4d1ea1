// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ),
// which no package registry serves; see cn.sharesdk.framework.Platform for what it does here.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
