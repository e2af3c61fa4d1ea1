/*
 * Stores one NewFriendMessage in a private SharedPreferences file as JSON, encoded and decoded
 * with JsonUtil under the key held in NAME. setNewFriendMessage replaces the stored JSON,
 * getNewFriendMessage rebuilds the object from it, and clearNewFriendMessage wipes the file. Any
 * exception is logged, and the caller receives false or null instead.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.helper.bean.NewFriendMessage;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;

public class NewFriendMessageHelper {
    private static final String NAME = "NewFriendMessage";

    /**
     * Public access lets other code share this file, so keys written there sit beside the one used
     * here.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.norvitor.adrnews.NewFriendMessage", Context.MODE_PRIVATE);
    }

    public static boolean clearNewFriendMessage(Context context) {
        boolean res = false;

        try {
            SharedPreferences newFriendMessage = getPreferences(context);

            // Clears every entry first, then leaves this key present with an empty string.
            newFriendMessage.edit().clear().commit();
            newFriendMessage.edit().putString(NAME, "").commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(NewFriendMessageHelper.class, "clearNewFriendMessageSP Failed!");
        }

        return res;
    }

    public static boolean setNewFriendMessage(Context context, NewFriendMessage newFriendMessage) {
        boolean res = false;

        try {
            SharedPreferences newFriendSP = getPreferences(context);

            if (newFriendSP.getString(NAME, "").equals(null) || newFriendSP.getString(NAME, "").equals("")){
                newFriendSP.edit().putString(NAME, "").commit();
            }

            // Encodes the whole message and replaces the previous value in one commit.
            newFriendSP.edit().putString(NAME, JsonUtil.encode(newFriendMessage)).commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(NewFriendMessageHelper.class, "setNewFriendMessage Failed!");
        }

        return res;
    }

    public static NewFriendMessage getNewFriendMessage(Context context) {
        NewFriendMessage res = null;

        try {
            SharedPreferences newFriendSP = getPreferences(context);
            newFriendSP.getString(NAME, "");

            // When the file was cleared or never written, decode receives the empty string.
            res = JsonUtil.decode(newFriendSP.getString(NAME, ""), NewFriendMessage.class);
        } catch (Exception e) {
            LogUtil.d(NewFriendMessageHelper.class, "getNewFriendMessage Failed!");
        }

        // null signals that reading or decoding threw.
        return res;
    }
}
