// Stand-in for Baidu auto-update's BDAutoUpdateSDK (com.baidu.autoupdatesdk), which no package
// registry serves. No update source exists here, so every check finds no update: nothing is shown
// and the callback's onCheckComplete runs on the main thread.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {

    public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckComplete();
            }
        });
    }
}
