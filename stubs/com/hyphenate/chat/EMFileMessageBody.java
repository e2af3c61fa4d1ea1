// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMFileMessageBody (the SDK is served by no registry).
package com.hyphenate.chat;

/**
 * Body of a message that carries a local file.
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;

    protected EMFileMessageBody(String localPath) {
        this.localUrl = localPath;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
