// Stand-in for ShareSDK's onekeyshare ShareContentCustomizeCallback, which no package registry
// serves: lets the app adjust what is shared once a platform has been picked.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
