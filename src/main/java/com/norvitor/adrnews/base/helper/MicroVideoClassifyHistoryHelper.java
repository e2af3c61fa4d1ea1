/*
 * Keeps an ordered list of strings per key in a private SharedPreferences file, stored as one
 * bracketed, comma-joined string under the key itself, e.g. "[a,b]". setHistory appends to the
 * end, getHistory splits the string back into a list, clearHistroy resets it to "[]", and
 * deleteHistory moves an item to the end by reading through getHistory and rewriting the whole
 * string. Each method treats a missing or empty value as "[]" and catches every exception, logging
 * it and returning false or null instead of throwing.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MicroVideoClassifyHistoryHelper {

    /**
     * Used both as the preferences file suffix and as the key inside that file, so two helpers
     * built with the same key read and write one list.
     */
    public String NAME;
    public SharedPreferences getPreferences(Context cxt) {
        return cxt.getSharedPreferences("com.norvitor.adrnews.MicrovideoClassifyHistory." + NAME, Context.MODE_PRIVATE);
    }



    public MicroVideoClassifyHistoryHelper(String key){
        this.NAME = key;
    }

    /*
     * 清除历史记录
     * @return boolean
     */
    public boolean clearHistroy(Context cxt) {
        boolean res = false;
        try {
            SharedPreferences historySP = getPreferences(cxt);
            historySP.edit().clear().commit();
            // Writes the empty list right after clearing so later reads find the "[]" shape the
            // other methods parse.
            historySP.edit().putString(NAME, "[]").commit();
            res = true;
        } catch (Exception e) {
            LogUtil.d(ArticleHistoryHelper.class, "clearHistory Failed!");
        }
        return res;
    }

    /*
     * 添加历史
     * @param String
     * @return boolean
     */
    public boolean setHistory(Context cxt, String item) {
        boolean res = false;
        try {
            SharedPreferences historySP = getPreferences(cxt);
            if (historySP.getString(NAME, "").equals(null) || historySP.getString(NAME, "").equals("")) {
                historySP.edit().putString(NAME, "[]").commit();
            }
            // Drops the closing bracket, adds a comma unless the stored text is exactly "[]"
            // (length 2), then the item and a new bracket: "[]" plus x gives "[x]", and "[x]" plus
            // y gives "[x,y]".
            historySP.edit().putString(NAME, historySP.getString(NAME, "")
                    .substring(0, historySP.getString(NAME, "").length() - 1)
                    + (historySP.getString(NAME, "").length() == 2 ? "" : ",") +
                    item + "]").commit();
            res = true;
        } catch (Exception e) {
            LogUtil.d(ArticleHistoryHelper.class, "setHistory Failed!");
        }
        return res;
    }


    /*
     * 调取历史记录
     * @return List<String>
     */
    public List<String> getHistory(Context cxt) {
        List<String> res = null;
        try {
            SharedPreferences historySP = getPreferences(cxt);
            if (historySP.getString(NAME, "").equals(null) || historySP.getString(NAME, "").equals("")) {
                historySP.edit().putString(NAME, "[]").commit();
            }
            String string = historySP.getString(NAME, "");
            // Strips the outer brackets: "[]" becomes empty and yields an empty list, while
            // "[x,y]" becomes "x,y" and splits into two entries, so an item holding a comma reads
            // back as several.
            string= string.substring(1, string.length() - 1);
            if(string.equals(""))
                return new ArrayList<String>();
            String[] strings = string.split(",");
            res = new ArrayList<String>();
            for (int i = 0; i < strings.length; i++) {
                res.add(strings[i]);
            }
        } catch (Exception e) {
            LogUtil.d(ArticleHistoryHelper.class, "getUserInfo Failed!");
        }
        return res;
    }

    /**
     * 将某一条历史记录从原位置移除，并重新追加到末尾
     *
     * @param item the history item to move
     * @return true if success  if failed return false
     */
    public boolean deleteHistory(Context cxt, String item) {
        boolean res = false;
        try {
            SharedPreferences historySP = getPreferences(cxt);
            if (historySP.getString(NAME, "").equals(null) || historySP.getString(NAME, "").equals("")) {
                historySP.edit().putString(NAME, "[]").commit();
            }
            String newStr = "[";
            // If getHistory failed and returned null, the next line throws and this method returns
            // false.
            List<String> strings = getHistory(cxt);
            // Removes only the first equal entry; an absent item removes nothing and is still
            // appended below, so the call then acts like setHistory.
            strings.remove(item);
            for (String targetString : strings) {
                newStr += targetString + ",";
            }
            newStr += item + "]";
            clearHistroy(cxt);
            historySP.edit().putString(NAME, newStr).commit();
            res = true;
        } catch (Exception e) {
            LogUtil.d(ArticleHistoryHelper.class, "deleteHistory Failed!");
        }
        return res;
    }
}
