// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMNormalFileMessageBody (the SDK is served by no registry).
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody(File file) {
        super(file.getPath());
    }
}
