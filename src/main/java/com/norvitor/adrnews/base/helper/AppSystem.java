/*
 * Reads the app's version code and name from PackageManager and lays out folders on external
 * storage under a directory named after the package. getAppPath builds that root once and caches
 * it in a static field. Every sub-folder getter goes through buildDefAppPath, which on each call
 * builds the File again and creates the folder if it is absent.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.norvitor.adrnews.base.utils.LogUtil;

import java.io.File;

public class AppSystem {
    public static int getVersionCode(Context c) {
        // -1 is what callers get when the package lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            versionCode =
                    c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_CONFIGURATIONS)
                            .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("appsystem", e.getMessage());
        }
        return versionCode;
    }
    public static String getVersionName(Context c) {
        String version = "未知";
        try {
            version =
                    c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_CONFIGURATIONS)
                            .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("appsystem", e.getMessage());
        }
        return version;
    }
    /**
     * Cached for the life of the process, so the package name of the first Context passed in
     * decides the root for all later calls.
     */
    private static File userPath;
    private static void buildAppPath(Context c) {
        userPath = new File(Environment.getExternalStorageDirectory(), c.getPackageName());
        if (!userPath.exists()) {
            // The File is returned whether or not mkdirs succeeded.
            userPath.mkdirs();
        }
    }
    public static File getAppPath(Context c) {
        if (userPath == null) {
            buildAppPath(c);
        }
        return userPath;
    }

    /**
     * For example, getAppDataPath gives <external storage>/<package name>/data, creating each
     * missing level on the way.
     */
    private static File buildDefAppPath(Context c,String name){
        File f = new File(getAppPath(c), name);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }
    public static File getDefAppPath(Context c,String name){
        return buildDefAppPath(c, name);
    }
    public static File getAppDataPath(Context c) {
        return buildDefAppPath(c, "data");
    }
    public static File getAppUpdatePath(Context c) {
        return buildDefAppPath(c, "update");
    }
    public static File getAppTempPath(Context c) {
        return buildDefAppPath(c, "temp");
    }
    public static File getAppCachePath(Context c) {
        return buildDefAppPath(c, "cache");
    }
}
