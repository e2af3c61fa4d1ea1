// Stand-in for the Hyphenate chat SDK's com.hyphenate.util.PathUtil (the SDK is served by no registry).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

/**
 * Folders the chat keeps its files in, under the app's own files folder once EMClient is
 * initialised.
 */
public class PathUtil {
    private static PathUtil instance;
    private File baseDir;

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    public void initDirs(Context context) {
        baseDir = new File(context.getFilesDir(), "hyphenate");
    }

    public File getImagePath() {
        return dir("image");
    }

    private File dir(String name) {
        File base = baseDir != null ? baseDir : new File(System.getProperty("java.io.tmpdir"), "hyphenate");
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }
}
