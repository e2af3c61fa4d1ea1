/*
 * Reports whether an active network is connected, and supplies a device identifier. The identifier
 * is the telephony device id when it can be read; otherwise it is a random UUID kept in private
 * preferences, so the same value comes back on later calls.
 */
package com.norvitor.adrnews.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 网络状态与设备标识
 */
public class NetUtils {

    /**
     * 是否有可用网络
     */
    public static boolean getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备IMEI，取不到时用保存的UUID
     */
    public static String getIMEIOrUuid(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here, such as a missing permission, is logged and the code falls
            // through to the UUID.
            id = tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.d(NetUtils.class, e.getMessage());
        }
        if (StrUtil.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("com.norvitor.adrnews.Device", Context.MODE_PRIVATE);
            id = sp.getString("uuid", "");
            if (StrUtil.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is stored before it is returned.
                sp.edit().putString("uuid", id).commit();
            }
        }
        return id;
    }
}
