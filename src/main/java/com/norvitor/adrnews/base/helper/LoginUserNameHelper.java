/*
 * Saves and restores a single LoginUserNameMessage in a private SharedPreferences file, serialised
 * to JSON through JsonUtil and kept under the key held in NAME. The set method overwrites the
 * JSON, the get method decodes it back into an object, and the clear method wipes the file. Each
 * method logs any exception and returns false or null instead of throwing.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.helper.bean.LoginUserNameMessage;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;

public class LoginUserNameHelper {
    private static final String NAME = "LoginUserNameMessage";

    /**
     * Public, so callers may edit this file directly and bypass the JSON encoding done below.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.norvitor.adrnews.LoginUserNameMessage", Context.MODE_PRIVATE);
    }

    public static boolean clearLoginUserNameMessage(Context context) {
        boolean res = false;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);

            // The first commit drops all keys, and the second restores this key with an empty
            // value.
            loginMessageSP.edit().clear().commit();
            loginMessageSP.edit().putString(NAME, "").commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(LoginHelper.class, "clearloginUserNameMessageSP Failed!");
        }

        return res;
    }

    public static boolean setLoginUserNameMessage(Context context, LoginUserNameMessage loginMessage) {
        boolean res = false;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);

            if (loginMessageSP.getString(NAME, "").equals(null) || loginMessageSP.getString(NAME, "").equals("")){
                loginMessageSP.edit().putString(NAME, "").commit();
            }

            // The whole object is re-encoded and written, replacing any earlier value.
            loginMessageSP.edit().putString(NAME, JsonUtil.encode(loginMessage)).commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(LoginUserNameHelper.class, "setloginUserNameMessage Failed!");
        }

        return res;
    }

    public static LoginUserNameMessage getLoginUserNameMessage(Context context) {
        LoginUserNameMessage res = null;

        try {
            SharedPreferences loginMessageSP = getPreferences(context);
            loginMessageSP.getString(NAME, "");

            // The stored JSON is decoded as LoginUserNameMessage, so it must be readable as that
            // type or the catch below returns null.
            res = JsonUtil.decode(loginMessageSP.getString(NAME, ""), LoginUserNameMessage.class);
        } catch (Exception e) {
            LogUtil.d(LoginUserNameHelper.class, "getloginUserNameMessage Failed!");
        }

        // null means reading or decoding threw an exception.
        return res;
    }
}
