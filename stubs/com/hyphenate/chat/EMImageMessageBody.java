// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMImageMessageBody (the SDK is served by no registry).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    private boolean sendOriginalImage;
    private String thumbnailLocalPath;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getPath());
        // No server makes a thumbnail here, so the image itself stands as its own thumbnail.
        this.thumbnailLocalPath = imageFile.getPath();
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }
}
