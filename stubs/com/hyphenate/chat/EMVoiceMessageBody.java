// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMVoiceMessageBody (the SDK is served by no registry).
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    /**
     * @param length duration in seconds
     */
    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile.getPath());
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
