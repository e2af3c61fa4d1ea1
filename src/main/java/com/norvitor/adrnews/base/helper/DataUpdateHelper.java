/*
 * Persists a DataUpdate record of reference-data versions as JSON under the key "DataUpdate".
 * getPreferences opens the same file that AccountHelper uses, so AccountHelper.clearUserInfo also
 * erases this record. CheckDataUpdateHelper reads the record before each check, then removes and
 * rewrites it after a reply.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.project.data.DataUpdate;

public class DataUpdateHelper {
    private static final String NAME = "DataUpdate";

    public static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("com.norvitor.adrnews." + "UserInfo",Context.MODE_PRIVATE);
    }

    /**
     * 清除数据版本信息
     * @param context
     * @return
     */
    public static boolean clearDataUpdate(Context context) {
        boolean res = false;
        try {
            SharedPreferences dataUpdateSp = getPreferences(context);
            // the preferences file is shared with the user info, so only the version entry is removed
            dataUpdateSp.edit().remove(NAME).commit();

            res = true;
        }catch(Exception e){
            LogUtil.d(DataUpdateHelper.class,"clearDataUpdate Failed!");
        }
        return res;
    }
    /**
     * 设置DataUpdate
     * @param context
     * @param dataUpdate
     */
    public static boolean setDataUpdate(Context context, DataUpdate dataUpdate) {
        boolean res = false;
        try {
            SharedPreferences dataUpdateSP = getPreferences(context);
            // Overwrites any earlier record; false is returned only when an exception is thrown.
            dataUpdateSP.edit().putString(NAME, JsonUtil.encode(dataUpdate)).commit();
            res = true;
        }catch(Exception e){
            LogUtil.d(DataUpdateHelper.class,"setUserInfo Failed!");
        }
        return res;
    }
    /**
     * 获取DataUpdate
     * @param context
     * @return
     */
    public static DataUpdate getDataUpdate(Context context) {
        DataUpdate res  = null;
        SharedPreferences preferences = getPreferences(context);
        try {
            // With no record stored, this default decodes to all four versions at 0, so label and
            // district go out as 0 on the first check. If decoding throws, the stack trace is
            // printed and null is returned.
            res = JsonUtil.decode(preferences.getString(NAME,"{\"labelVersion\":0,\"calssifyVersion\":0,\"calssifyNewVersion\":0,\"districtVersion\":0}"),DataUpdate.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }
}
