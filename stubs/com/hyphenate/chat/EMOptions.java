// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMOptions (the SDK is served by no registry).
package com.hyphenate.chat;

/**
 * Options given to EMClient.init.
 */
public class EMOptions {
    private boolean autoLogin = true;

    /**
     * With auto login on, the last login is restored when the client is initialised at the next
     * start; with it off, every start begins logged out.
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
