package com.norvitor.adrnews.base.utils;

import android.util.Log;

/**
 * 日志输出，tag为类或字符串
 */
public class LogUtil {

    public static void d(Class<?> c, String msg) {
        d(c.getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Class<?> c, String msg) {
        e(c.getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
