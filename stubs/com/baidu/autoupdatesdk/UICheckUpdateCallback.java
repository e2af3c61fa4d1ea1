// Stand-in for Baidu auto-update's UICheckUpdateCallback (com.baidu.autoupdatesdk), which no
// package registry serves: told when an update check has ended.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

    void onCheckComplete();
}
