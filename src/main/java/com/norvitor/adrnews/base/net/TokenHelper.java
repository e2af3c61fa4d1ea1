/*
 * Stores a single token string in a private SharedPreferences file under the key "Token". Each
 * method catches any exception and logs it. On failure it returns false or an empty string instead
 * of throwing.
 */
package com.norvitor.adrnews.base.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.base.utils.StrUtil;

/*
 * token for secret
 */

public class TokenHelper {
	private static final String NAME = "Token";
	
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("com.norvitor.adrnews." + NAME, Context.MODE_PRIVATE);
	}
	
	public static boolean clearToken(Context context) {
		boolean res = false;
		try {
			SharedPreferences p_tokenSP = getPreferences(context);
			// clear() empties the whole file, which here only ever receives the token key.
			p_tokenSP.edit().clear().commit();
			res = true;
		} catch (Exception e) {
			LogUtil.d(TokenHelper.class, "claerToken Failed!");
		}
		return res;
	}
	
	public static boolean setToken(Context context, String token) {
		boolean res = false;
		try {
			SharedPreferences p_tokenSP = getPreferences(context);
			// An empty token is skipped yet still reported as success, so any previously stored
			// token stays.
			if (StrUtil.isNotEmpty(token)) {
				p_tokenSP.edit().putString(NAME, token).commit();
			}
			res = true;
		} catch (Exception e) {
			LogUtil.d(TokenHelper.class, "setToken Failed!");
		}
		return res;
	}

	public static String getToken(Context context) {
		String res = "";
		try {
			res = getPreferences(context).getString(NAME, "");
		} catch (Exception e) {
			LogUtil.d(TokenHelper.class, "getToken Failed!");
		}
		return res;
	}
}
