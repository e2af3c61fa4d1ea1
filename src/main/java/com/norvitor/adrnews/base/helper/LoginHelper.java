/*
 * Persists one LoginMessage as a JSON string, produced and parsed by JsonUtil, under a single key
 * in a private SharedPreferences file. setLoginMessage overwrites the stored JSON, getLoginMessage
 * decodes it back and clearLoginMessage wipes the file. Failures are logged and turned into a
 * false or null return instead of an exception.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.project.data.LoginMessage;

public class LoginHelper {
    private static final String NAME = "LoginMessage";

    /**
     * Public, so other code can read or edit the same file directly, outside the helper methods.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.norvitor.adrnews.LoginMessage", Context.MODE_PRIVATE);
    }

    public static boolean clearLoginMessage(Context context) {
        boolean res = false;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);

            // Wipes every key in the file, then stores an empty string so the key remains present.
            loginMessageSP.edit().clear().commit();
            loginMessageSP.edit().putString(NAME, "").commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(LoginHelper.class, "clearloginMessageSP Failed!");
        }

        return res;
    }

    public static boolean setLoginMessage(Context context, LoginMessage loginMessage) {
        boolean res = false;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);

            if (loginMessageSP.getString(NAME, "").equals(null) || loginMessageSP.getString(NAME, "").equals("")){
                loginMessageSP.edit().putString(NAME, "").commit();
            }

            // Each call replaces the previous JSON completely; no fields are merged.
            loginMessageSP.edit().putString(NAME, JsonUtil.encode(loginMessage)).commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(LoginHelper.class, "setloginMessage Failed!");
        }

        return res;
    }

    public static LoginMessage getLoginMessage(Context context) {
        LoginMessage res = null;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);
            loginMessageSP.getString(NAME, "");

            // After a clear, the input to decode is the empty string, and the result depends on
            // how JsonUtil treats it.
            res = JsonUtil.decode(loginMessageSP.getString(NAME, ""), LoginMessage.class);
        } catch (Exception e) {
            LogUtil.d(LoginHelper.class, "getloginMessage Failed!");
        }

        // Stays null when getPreferences or decode threw.
        return res;
    }
}
