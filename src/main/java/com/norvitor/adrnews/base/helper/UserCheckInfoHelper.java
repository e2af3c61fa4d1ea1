/*
 * Keeps one UserCheckInfo object as a JSON string, produced and read by JsonUtil, under a fixed
 * key in a dedicated private SharedPreferences file. setUserCheckInfo encodes and commits the
 * object, and getUserCheckInfo decodes it. clearLoginMessage wipes only this file. Each method
 * catches exceptions, logs them and answers false or null.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.helper.bean.UserCheckInfo;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;

public class UserCheckInfoHelper {
    private static final String NAME = "UserCheckInfo";

    /**
     * The public accessor exposes the same file that these helper methods use.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.norvitor.adrnews.UserCheckInfo", Context.MODE_PRIVATE);
    }

    public static boolean clearLoginMessage(Context context) {
        boolean res = false;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);

            // Every key is removed, then this key is written back empty, so the file keeps a
            // single blank entry.
            loginMessageSP.edit().clear().commit();
            loginMessageSP.edit().putString(NAME, "").commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(LoginHelper.class, "clearloginMessageSP Failed!");
        }

        return res;
    }

    public static boolean setUserCheckInfo(Context context, UserCheckInfo loginMessage) {
        boolean res = false;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);

            if (loginMessageSP.getString(NAME, "").equals(null) || loginMessageSP.getString(NAME, "").equals("")){
                loginMessageSP.edit().putString(NAME, "").commit();
            }

            // A new call fully replaces the earlier JSON.
            loginMessageSP.edit().putString(NAME, JsonUtil.encode(loginMessage)).commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(LoginHelper.class, "setloginMessage Failed!");
        }

        return res;
    }

    public static UserCheckInfo getUserCheckInfo(Context context) {
        UserCheckInfo res = null;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);
            // Reads the empty string when nothing has been stored or after a clear.
            String string = loginMessageSP.getString(NAME, "");

            res = JsonUtil.decode(string, UserCheckInfo.class);
        } catch (Exception e) {
            LogUtil.d(LoginHelper.class, "getloginMessage Failed!");
        }

        // null when an exception was caught during reading or decoding.
        return res;
    }
}
