// Stand-in for Baidu Push's PushManager (com.baidu.android.pushservice), which no package registry
// serves. There is no push service here, so binding fails: startWork broadcasts the bind result
// (error ERROR_SERVICE_NOT_AVAILABLE, no channel id) to the app's PushMessageReceiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_SERVICE_NOT_AVAILABLE);
        context.sendBroadcast(intent);
    }
}
