/*
 * Keeps a history of HistoryBean entries as one JSON array string in SharedPreferences. setHistory
 * appends by editing the array text directly instead of decoding it. getHistory decodes the whole
 * array with a Jackson TypeReference, and clearHistroy resets the value to an empty array.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.project.data.HistoryBean;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ArticleHistoryHelper {
    private static final String NAME = "ArticleHistory";
    public static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("com.norvitor.adrnews."+NAME,Context.MODE_PRIVATE);
    }
    /**
     * 清除历史记录
     * @param context
     * @return
     */
    public static boolean clearHistroy(Context context) {
        boolean res = false;
        try {
            SharedPreferences historySP = getPreferences(context);
            historySP.edit().clear().commit();
            // Writing "[]" after the clear keeps the value a valid empty array, which the splice
            // in setHistory relies on.
            historySP.edit().putString(NAME,"[]").commit();
            res = true;
        }catch(Exception e){
            LogUtil.d(ArticleHistoryHelper.class,"clearHistory Failed!");
        }
        return res;
    }
    /**
     * 设置ArtivleHistory
     * @param context
     * @param history
     */
    public static boolean setHistory(Context context, HistoryBean history) {
        boolean res = false;
        try {
            SharedPreferences historySP = getPreferences(context);
            // A missing or empty value is seeded with "[]" so the next step always has a closing
            // bracket to drop.
            if(historySP.getString(NAME,"").equals(null)||historySP.getString(NAME,"").equals("")){
                historySP.edit().putString(NAME,"[]").commit();
            }
            String oldArticles = historySP.getString(NAME,"");
            String aa = historySP.getString(NAME,"");
            // Splice trace: stored [{A}] becomes [{A} here, and since its length is not 2 a comma
            // is added, giving [{A},{B}]. From [] the prefix is [ and the length-2 test skips the
            // comma, giving [{B}]. Entries are never deduplicated or trimmed.
            String newArticles = aa.substring(0,historySP.getString(NAME,"").length()-1);
            historySP.edit().putString(NAME, newArticles+(historySP.getString(NAME,"").length()==2?"":",")+JsonUtil.encode(history)+"]").commit();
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
    public static List<HistoryBean> getHistory(Context context) {
        List<HistoryBean> res = null;

        try {
            SharedPreferences historySP = getPreferences(context);
            String historys = historySP.getString(NAME,"");
            // If decoding throws, the exception is logged and null is returned.
            res = JsonUtil.decode(historySP.getString(NAME, ""), new TypeReference<List<HistoryBean>>(){});
        }catch(Exception e){
            LogUtil.d(ArticleHistoryHelper.class,"getUserInfo Failed!");
        }
        return res;
    }

}
