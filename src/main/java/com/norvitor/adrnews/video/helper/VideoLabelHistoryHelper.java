/*
 * Keeps a history of LabelList entries as one JSON array string under a single key in a private
 * SharedPreferences file. setHistory appends by splicing text, getHistory decodes the whole array,
 * and clearHistroy resets it to an empty array. All three catch exceptions, log them, and report
 * failure through their return value.
 */
package com.norvitor.adrnews.video.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.main.article.helper.ArticleHistoryHelper;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * ClassName:VideoLabelHistoryHelper
 * <p>
 * 1）用户历史的获取
 * 2）用户历史的保存
 * 3）用户历史的清理
 */
public class VideoLabelHistoryHelper {
	/**
	 * Key of the JSON array string inside the preferences file named in getPreferences.
	 */
	private static final String	NAME				= "VideoLabelHistory";

 

	/**
	 * getPreferences:(获取sp)
	 * 
	 * @param context
	 * @return
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("com.norvitor.adrnews.VideoLabelHistory", Context.MODE_PRIVATE);
	}

	/**
	 * clearHistroy:(清理历史记录)
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static boolean clearHistroy(Context context) {
		boolean res = false;

		try {
			SharedPreferences historySP = VideoLabelHistoryHelper.getPreferences(context);
			historySP.edit().clear().commit();
			// Once clear() has removed every key in the file, "[]" is written back so later reads
			// decode to an empty list and setHistory takes its no-comma branch.
			historySP.edit().putString(NAME, "[]").commit();
			res = true;
		} catch (Exception e) {
			LogUtil.d(ArticleHistoryHelper.class, "clearHistory Failed!");
		}

		return res;
	}

	/**
	 * setHistory:(保存历史记录)
	 * 
	 * @param context
	 * @param history
	 * @return
	 */
	public static boolean setHistory(Context context, LabelList history) {
		boolean res = false;

		try {
			SharedPreferences historySP = VideoLabelHistoryHelper.getPreferences(context);
			// An absent or empty value is first replaced with "[]", so the splice below has a
			// closing bracket to cut.
			if (historySP.getString(NAME, "").equals(null) || historySP.getString(NAME, "").equals("")) {
				historySP.edit().putString(NAME, "[]").commit();
			}
			// Example: a stored "[]" has length 2, so no comma is added and the result is "[" +
			// entry + "]"; a stored "[x]" becomes "[x," + entry + "]". The text is spliced, not
			// parsed.
			historySP.getString(NAME, "");

			// append the encoded entry inside the stored JSON array
			historySP.edit().putString(
					NAME,
					historySP.getString(NAME, "").substring(0, historySP.getString(NAME, "").length() - 1)
							+ (historySP.getString(NAME, "").length() == 2 ? "" : ",") + JsonUtil.encode(history) + "]")
					.commit();
			res = true;
		} catch (Exception e) {
			LogUtil.d(ArticleHistoryHelper.class, "setHistory Failed!");
		}

		return res;
	}

	/**
	 * getHistory:(获取本地保存的用户历史信息)
	 * 
	 * @param context
	 * @return
	 */
	public static List<LabelList> getHistory(Context context) {
		List<LabelList> res = null;
		try {
			SharedPreferences historySP = VideoLabelHistoryHelper.getPreferences(context);
			historySP.getString(NAME, "");

			// An absent key passes "" to decode; any exception leaves res null, so callers must
			// handle null.
			res = JsonUtil.decode(historySP.getString(NAME, ""), new TypeReference<List<LabelList>>() {
			});

		} catch (Exception e) {
			LogUtil.d(ArticleHistoryHelper.class, "getUserInfo Failed!");
		}

		return res;
	}

}
