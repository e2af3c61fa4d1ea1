/*
 * Stores a list of LabelList records as a JSON array string in SharedPreferences, one file per
 * helper name. The instance's NAME picks both the file and the key inside it, so helpers built
 * with different names keep separate lists. setHistory splices the encoded record in before the
 * final ']', clearHistroy resets the value to '[]', and getHistory decodes the whole array.
 * Failures are caught, logged and returned as false or null.
 */
package com.norvitor.adrnews.main.article.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 浏览历史记录数据持久化
 * 
 */
public class ArticleLabelHistoryHelper {
	/**
	 * The file name is "com.norvitor.adrnews.ArticleLabelHistory." plus NAME, so each NAME gets
	 * its own file. NAME is also the key inside it.
	 */
	public SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("com.norvitor.adrnews.ArticleLabelHistory."
				+ NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Public and mutable: changing NAME after construction makes every later call read and write a
	 * different file and key.
	 */
	public String NAME;

	public ArticleLabelHistoryHelper(String NAME) {
		this.NAME = NAME;
	}

	public boolean clearHistroy(Context context) {
		boolean res = false;
		try {
			SharedPreferences historySP = getPreferences(context);
			historySP.edit().clear().commit();
			historySP.edit().putString(NAME, "[]").commit();
			res = true;
		} catch (Exception e) {
			LogUtil.d(ArticleHistoryHelper.class, "clearHistory Failed!");
		}

		return res;
	}

	public boolean setHistory(Context context, LabelList history) {
		boolean res = false;
		try {
			SharedPreferences historySP = getPreferences(context);
			if (historySP.getString(NAME, "").equals(null)
					|| historySP.getString(NAME, "").equals("")) {
				// A missing key reads as the default '', so it is first replaced by '[]' to give
				// the substring below a ']' to remove.
				historySP.edit().putString(NAME, "[]").commit();
			}
			String x = historySP.getString(NAME, "");
			String y = historySP.getString(NAME, "").substring(0,
					historySP.getString(NAME, "").length() - 1);// 取出后一个]
			y = y
					+ (historySP.getString(NAME, "").length() == 2 ? "" : ",")
					+ JsonUtil.encode(history) + "]";
			historySP.edit().putString(NAME, y).commit();
			res = true;
		} catch (Exception e) {
			LogUtil.d(ArticleHistoryHelper.class, "setHistory Failed!");
		}

		return res;
	}

	public List<LabelList> getHistory(Context context) {
		List<LabelList> res = null;
		try {
			SharedPreferences historySP = getPreferences(context);
			String x = historySP.getString(NAME, "");
			res = JsonUtil.decode(historySP.getString(NAME, ""),
					new TypeReference<List<LabelList>>() {
					});
		} catch (Exception e) {
			LogUtil.d(ArticleHistoryHelper.class, "getUserInfo Failed!");
		}

		return res;
	}

}
