/*
 * Holds, for each NAME passed to the constructor, an append-only history of LabelList entries as
 * JSON array text. setHistory splices each new entry into the stored text, and getHistory decodes
 * the full array with a Jackson TypeReference. clearHistroy empties the file and writes an empty
 * array back.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.project.data.LabelList;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Uses the same array-splicing scheme as ArticleHistoryHelper. Each instance has its own file,
 * "com.norvitor.adrnews.ArticleLabelHistory.<NAME>", and stores the array under the key NAME
 * itself.
 */
public class ArticleLabelHistoryHelper {

    /**
     * Public and mutable: changing it after construction sends every later call to another file
     * and key.
     */
    public String NAME;
    public SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("com.norvitor.adrnews.ArticleLabelHistory."+NAME,Context.MODE_PRIVATE);
    }

    public ArticleLabelHistoryHelper(String NAME){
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
            // The empty array is written back so the next splice finds brackets to work on.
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
    public boolean setHistory(Context context, LabelList history) {
        boolean res = false;
        try {
            SharedPreferences historySP = getPreferences(context);
            if(historySP.getString(NAME,"").equals(null)||historySP.getString(NAME,"").equals("")){
                historySP.edit().putString(NAME,"[]").commit();
            }
            String oldArticles = historySP.getString(NAME,"");
            String aa = historySP.getString(NAME,"");
            // Drops the closing bracket; for example, [{L1}] becomes [{L1}. The line below then
            // adds a comma, the new LabelList's JSON and a closing bracket, giving [{L1},{L2}].
            // When the stored text is [], its length of 2 suppresses the comma.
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
    public List<LabelList> getHistory(Context context) {
        List<LabelList> res = null;

        try {
            SharedPreferences historySP = getPreferences(context);
            String historys = historySP.getString(NAME,"");
            // Any decode failure is caught and logged, leaving the result null.
            res = JsonUtil.decode(historySP.getString(NAME, ""), new TypeReference<List<LabelList>>(){});
        }catch(Exception e){
            LogUtil.d(ArticleHistoryHelper.class,"getUserInfo Failed!");
        }
        return res;
    }

}
