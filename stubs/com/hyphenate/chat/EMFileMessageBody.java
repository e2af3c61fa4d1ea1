// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMFileMessageBody (the SDK is served by no registry).
package com.hyphenate.chat;

import java.io.File;

/**
 * Body of a message that carries a local file.
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;
    private final String fileName;

    protected EMFileMessageBody(String localPath) {
        this.localUrl = localPath;
        this.fileName = localPath == null ? null : new File(localPath).getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
