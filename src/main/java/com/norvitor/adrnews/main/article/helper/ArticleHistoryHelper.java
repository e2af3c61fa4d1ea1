/*
 * Keeps a reading history of HistoryBean records in a private SharedPreferences file, stored as
 * one JSON array string under the key NAME. setHistory appends by cutting the final ']' off the
 * stored text and splicing in the newly encoded record, so it relies on the value being a JSON
 * array that ends in ']'. clearHistroy resets the value to '[]', and getHistory decodes the whole
 * string back into a list. Each method catches any exception, logs it and reports failure by
 * returning false or null.
 */
package com.norvitor.adrnews.main.article.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.project.data.HistoryBean;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 浏览历史记录数据持久化
 * 
 */
public class ArticleHistoryHelper {
	private static final String NAME = "ArticleHistory";
	/**
	 * The preferences file is "com.norvitor.adrnews.ArticleHistory". The same NAME string is also
	 * the key for the history inside that file.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("com.norvitor.adrnews."
				+ ArticleHistoryHelper.NAME, Context.MODE_PRIVATE);
	}

	public static boolean clearHistroy(Context context) {
		boolean res = false;
		try {
			SharedPreferences historySP = getPreferences(context);
			historySP.edit().clear().commit();
			// Writing '[]' after the clear gives the next append a closing bracket to cut.
			historySP.edit().putString(NAME, "[]").commit();
			res = true;
		} catch (Exception e) {
			LogUtil.d(ArticleHistoryHelper.class, "clearHistory Failed!");
		}

		return res;
	}

	public static boolean setHistory(Context context, HistoryBean history) {
		boolean res = false;
		try {
			SharedPreferences historySP = getPreferences(context);
			if (historySP.getString(NAME, "").equals(null)
					|| historySP.getString(NAME, "").equals("")) {
				historySP.edit().putString(NAME, "[]").commit();
			}
			String x = historySP.getString(NAME, "");
			// Example: '[]' loses its ']' to become '[' and, since its length is 2, gets no comma,
			// giving '[{...}]'; '[{a}]' becomes '[{a},{b}]'.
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

	public static List<HistoryBean> getHistory(Context context) {
		List<HistoryBean> res = null;
		try {
			SharedPreferences historySP = getPreferences(context);
			String x = historySP.getString(NAME, "");
			res = JsonUtil.decode(historySP.getString(NAME, ""),
					new TypeReference<List<HistoryBean>>() {
					});
		} catch (Exception e) {
			LogUtil.d(ArticleHistoryHelper.class, "getUserInfo Failed!");
		}

		return res;
	}

}
