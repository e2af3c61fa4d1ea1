/*
 * Resolves the app's base, image and video server addresses. Overrides written by saveBaseHttpUrl
 * or saveBaseHttpsUrl go into the private preferences file norviTor, keyed by the CRC32 hex of the
 * entry name. loadUrl reads that override first and falls back to the same entry name in the
 * bundled raw properties resource http. Saved values are host and path with no scheme or trailing
 * slash, and each loader adds a scheme back. Video addresses take their base from the first URL
 * record in the app database instead.
 */
package com.norvitor.adrnews.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Http请求辅助类
 *
 */
public class HttpHelper {
    private static final boolean ENCRYPTURL = false;
    private static final String KEY = "HTTP";
    private static final String RAW_HTTP = "basehttpurl";
    private static final String RAW_HTTPS = "basehttpsurl";
    private static final String RAW_IMAGE_HTTP = "imagehttpurl";
    private static final String VIDEO_HTTP = "http://video.media-host.example/";
    private static final String RAW_INTERR = "interrogation";

    /**
     * 获取Http格式的基地址
     *
     * @param context Context
     * @return String
     */
    public static String loadBaseHttpUrl(Context context) {
        return "https://" + loadUrl(context, KEY, RAW_HTTP);
    }

    public static String loadBaseHttpUrlInterrogation(Context context) {
        return "http://" + loadUrl(context, KEY, RAW_INTERR);
    }

    /**
     * 保存Http格式的基地址
     *
     * @param context   Context
     * @param urlString String
     * @return boolean
     */
    public static boolean saveBaseHttpUrl(Context context, String urlString) {
        //解析URL，去除HTTP
        if (urlString.startsWith("http://")) {
            urlString = urlString.replace("http://", "");
        } else if (urlString.startsWith("https://")) {
            urlString = urlString.substring("https://".length());
        }
        //解析URL，去除最后的斜杠。
        if (urlString.endsWith("/")) {
            urlString = urlString.substring(0, urlString.length() - 1);
        }
        // Returns the result of commit, which is false when the write fails or throws.
        return saveUrl(context, urlString, KEY, RAW_HTTP);
    }

    /**
     * 获取Https格式的基地址
     *
     * @param context Context
     * @return String
     */
    public static String loadBaseHttpsUrl(Context context) {
        return "https://" + loadUrl(context, KEY, RAW_HTTPS);
    }

    /**
     * 保存Https格式的基地址
     *
     * @param context   Context
     * @param urlString String
     * @return boolean
     */
    public static boolean saveBaseHttpsUrl(Context context, String urlString) {
        //解析URL，去除HTTP
        if (urlString.startsWith("http://")) {
            urlString = urlString.replace("http://", "");
        } else if (urlString.startsWith("https://")) {
            urlString = urlString.substring("https://".length());
        }
        //解析URL，去除最后的斜杠。
        if (urlString.endsWith("/")) {
            urlString = urlString.substring(0, urlString.length() - 1);
        }
        return saveUrl(context, urlString, KEY, RAW_HTTPS);
    }

    /**
     * 从raw文件内或者Preferences内读取地址
     *
     * @param context Context
     * @param key     String
     * @param rawUrl  String
     * @return String
     */
    private static String loadUrl(Context context, String key, String rawUrl) {
        String u = null;
        try {
            //获取存储内的HTTP地址
            u = getPreferences(context).getString(Crc32Util.Crc32(rawUrl), "");
            //如果存储内的HTTP地址为空
            if (u == null || u.trim().length() <= 0) {
                //从RAW目录中读取初始HTTP地址
                Properties properties = new Properties();
                InputStream is = context.getResources().openRawResource(
                        R.raw.http);
                try {
                    properties.load(is);
                } finally {
                    is.close();
                }
                u = properties.getProperty(rawUrl);
            }
        } catch (IOException e) {
            LogUtil.e(HttpHelper.class.getSimpleName(), e.getMessage());
        } catch (Exception e) {
            LogUtil.e(HttpHelper.class.getSimpleName(), e.getMessage());
        }
        // Returns null when neither source has the entry or an exception is caught.
        return u;
    }

    /**
     * 写入修改后的地址到store内
     *
     * @param context Context
     * @param url     String
     * @param key     String
     * @param keyUrl  String
     * @return boolean
     */
    private static boolean saveUrl(Context context, String url, String key,
                                   String keyUrl) {
        boolean res = false;
        try {
            res = getPreferences(context).edit()
                    .putString(Crc32Util.Crc32(keyUrl), url).commit();
        } catch (Exception e) {
            LogUtil.e(HttpHelper.class.getSimpleName(), e.getMessage());
        }
        return res;
    }

    /**
     * 获取SharedPreferences
     *
     * @param context Context
     * @return SharedPreferences
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("norviTor", Context.MODE_PRIVATE);
    }

    /**
     * 获取图片Url
     *
     * @param context Context
     * @param name    图片文件名
     * @return String
     */
    public static String loadImageHttpUrlString(Context context, String name) {
        // Adds a separating slash only when name does not start with one, so a.jpg and /a.jpg give
        // the same URL.
        return name.startsWith("/") ? "http://" + loadUrl(context, KEY, RAW_IMAGE_HTTP) + name :
                "http://" + loadUrl(context, KEY, RAW_IMAGE_HTTP) + "/" + name;
    }

    public static String loadVideoHttpUrlString(Context context, String name) {
        // The base comes from the database's first URL record rather than from preferences, and it
        // is used as given, including its own scheme.
        String VIDEO_HTTP = DatabaseHelper.getInstance(context).queryForFirstUrl().getVideoUrl();
        return name.startsWith("/") ? VIDEO_HTTP + name :
                VIDEO_HTTP + "/" + name;
    }
}
