// Stand-in for Umeng's update agent (com.umeng.update.UmengUpdateAgent), which no package registry
// serves. No update source exists here, so a check finds no update and shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
