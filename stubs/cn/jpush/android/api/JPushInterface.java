// Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no package registry serves.
// There is no push service here, so setting an alias and tags fails: the callback gets
// ERROR_SERVICE_NOT_AVAILABLE on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /** Result code of a request that no push service could take. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = -1;

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(ERROR_SERVICE_NOT_AVAILABLE, alias, tags);
                }
            }
        });
    }
}
