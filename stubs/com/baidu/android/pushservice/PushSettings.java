// Stand-in for Baidu Push's PushSettings (com.baidu.android.pushservice), which no package registry
// serves.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

    private static boolean debugMode;

    public static void enableDebugMode(Context context, boolean debug) {
        debugMode = debug;
    }
}
