/*
 * Writes debug and error logs. The tag is a Class's simple name, a String as given, or the simple
 * class name of any other object.
 */
package com.norvitor.adrnews.base.utils;

import android.util.Log;

/**
 * 日志输出，tag为类、对象或字符串
 */
public class LogUtil {

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    private static String tag(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }
}
