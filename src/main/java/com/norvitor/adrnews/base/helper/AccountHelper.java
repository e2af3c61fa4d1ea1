/*
 * Saves, loads and erases one UserInfo through SharedPreferences, encoding it with JsonUtil. Each
 * method opens the file via getPreferences, catches any exception and logs it with LogUtil. The
 * setters report failure by returning false, and getUserInfo by returning null.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.project.data.UserInfo;

/**
 * Stores the current user as a single JSON string under the key "UserInfo", in the preferences
 * file "com.norvitor.adrnews.UserInfo".
 */
public class AccountHelper {
    private static final String NAME = "UserInfo";
    public static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("com.norvitor.adrnews." + NAME,Context.MODE_PRIVATE);
    }

    /**
     * 清除用户数据
     * @param context
     * @return
     */
    public static boolean clearUserInfo(Context context) {
        boolean res = false;
        try {
            SharedPreferences userInfoSP = getPreferences(context);
            // clear() empties the whole file. DataUpdateHelper keeps its version record in this
            // same file, so that record is erased too and later version reads fall back to their
            // defaults.
            userInfoSP.edit().clear().commit();
            res = true;
        }catch(Exception e){
            LogUtil.d(AccountHelper.class,"clearUserInfo Failed!");
        }
        return res;
    }
    /**
     * 设置UserInfo
     * @param context
     * @param userInfo
     */
    public static boolean setUserInfo(Context context, UserInfo userInfo) {
        boolean res = false;
        try {
            SharedPreferences userInfoSP = getPreferences(context);
            // The new JSON replaces any earlier value under the key. res becomes true once
            // commit() returns without throwing; commit's own boolean result is not checked.
            userInfoSP.edit().putString(NAME, JsonUtil.encode(userInfo)).commit();
            res = true;
        }catch(Exception e){
            LogUtil.d(AccountHelper.class,"setUserInfo Failed!");
        }
        return res;
    }
    /**
     * 获取UserInfo
     * @param context
     * @return
     */
    public static UserInfo getUserInfo(Context context) {
        UserInfo res = null;

        try {
            SharedPreferences preferences = getPreferences(context);
            res = JsonUtil.decode(preferences.getString(NAME, ""),UserInfo.class);
        }catch(Exception e){
            LogUtil.d(AccountHelper.class,"getUserInfo Failed!");
        }
        return res;
    }

}
