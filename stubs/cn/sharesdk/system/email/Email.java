// Stand-in for ShareSDK's e-mail platform (cn.sharesdk.system.email.Email),
// which no package registry serves; see cn.sharesdk.framework.Platform for what it does here.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {

    public static final String NAME = "Email";

    public Email() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
