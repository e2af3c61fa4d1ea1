// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api), which no package registry serves:
// the result of setting the device's alias and tags (code 0 is success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
