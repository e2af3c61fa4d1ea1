/*
 * Keeps an ordered, most-recent-last history of strings for each NAME. setHistory splits the
 * stored text, moves a matching entry to the end or appends a new one, then joins the list and
 * saves it. getHistory splits the text back into a list, and clearHistroy resets the value to an
 * empty string.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of strings as one comma-joined value under the key NAME, in the file
 * "com.norvitor.adrnews.MicrovideoClassifyHistory.<NAME>". An entry that contains a comma reads
 * back as several entries.
 */
public class EVideoClassifyHistoryHelper {

    public String NAME;
    public SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("com.norvitor.adrnews."+"MicrovideoClassifyHistory"+"."+NAME,Context.MODE_PRIVATE);
    }

    public EVideoClassifyHistoryHelper(String NAME){
        this.NAME = NAME;
    }
    /**
     * 清除历史记录
     * @param context
     * @return
     */
    public boolean clearHistroy(Context context) {
        boolean res = false;
        try {
            SharedPreferences historySP = getPreferences(context);
            historySP.edit().clear().commit();
            // The empty string marks a history with no entries, and both setHistory and getHistory
            // test for it.
            historySP.edit().putString(NAME,"").commit();
            res = true;
        }catch(Exception e){
            LogUtil.d(ArticleHistoryHelper.class,"clearHistory Failed!");
        }
        return res;
    }
    /**
     * 添加历史记录，已有的移到末尾
     * @param context
     * @param history
     */
    public boolean setHistory(Context context, String history) {
        boolean res = false;
        try {
            SharedPreferences historySP = getPreferences(context);
            if(historySP.getString(NAME,"").equals(null)||historySP.getString(NAME,"").equals("")){
                historySP.edit().putString(NAME,"").commit();
            }
            String oldArticles = historySP.getString(NAME,"");

            String newArticle = new String();
            // When nothing is stored, the array is seeded with the new entry itself. The loop
            // below finds it at index 0, removes it and adds it again, leaving a one-entry list.
            String[] split = oldArticles.equals("") ? new String[]{history} : oldArticles.split(",");
            List<String> array = new ArrayList<String>();
            for(int i = 0 ;i<split.length;i++){
                array.add(split[i]);
            }
            // Traces: with a,b,c stored and history b, the match is at index 1, so b is removed
            // and re-added, saving a,c,b. With history d nothing matches, and the last-index test
            // appends it, saving a,b,c,d. Each path breaks right after adding, because the add
            // grows the list.
            for(int i = 0;i<array.size();i++){
                if(array.get(i).equals(history)){
                    array.remove(array.get(i));
                    array.add(history);
                    break;
                }
                if(i==array.size()-1){
                    array.add(history);
                    break;
                }
            }
            for(String str:array){
                newArticle += str + ",";
            }

            // Drops the trailing comma left by the join loop.
            newArticle = newArticle.substring(0, newArticle.length() - 1);

            historySP.edit().putString(NAME, newArticle).commit();
            res = true;


        }catch(Exception e){
            LogUtil.d(ArticleHistoryHelper.class,"setHistory Failed!");
        }
        return res;
    }
    /**
     * 获取History
     * @param context
     * @return
     */
    public List<String> getHistory(Context context) {
        List<String> res = null;

        try {
            SharedPreferences historySP = getPreferences(context);
            if(historySP.getString(NAME,"").equals(null)||historySP.getString(NAME,"").equals("")){
                historySP.edit().putString(NAME,"").commit();
            }
            String oldArticles = historySP.getString(NAME, "");
            if(oldArticles.equals("")){
                // A fresh empty list is returned when nothing is stored; null comes back only if
                // an exception was caught.
                return new ArrayList<String >();
            }
            // String.split keeps inner empty strings but drops trailing ones, so a,,b gives three
            // entries and a,b, gives two.
            String[] split = oldArticles.split(",");
            res = new ArrayList<String>();
            for(int i = 0 ;i<split.length;i++){
                res.add(split[i]);
            }

        }catch(Exception e){
            LogUtil.d(ArticleHistoryHelper.class,"getUserInfo Failed!");
        }
        return res;
    }

}
