/*
 * Reads the cached home ad list: a JSON string kept under one key in a private preferences file is
 * decoded into a list of AdData. Any failure is logged and the empty list is returned.
 */
package com.norvitor.adrnews.function.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.function.ads.data.AdData;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class AdHelper {
	
	private final static String homeAd = "HOT-ADS";
	
	public static List<AdData> getHomeAdCacheList(Context context){
		List<AdData> res = new ArrayList<AdData>();
		try {
			String str = getPreferences(context).getString(homeAd, "");
			// With nothing stored, the default empty string goes to the decoder. If decoding
			// throws, the empty list created above is returned; otherwise res is whatever decode
			// returns.
			res = JsonUtil.decode(str, new TypeReference<List<AdData>>(){});
		} catch (Exception e) {
			LogUtil.e(AdHelper.class.getSimpleName(), e.getMessage());
		}
		return res;
	}

	private static SharedPreferences getPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"com.norvitor.adrnews.Ads", Context.MODE_PRIVATE);
		return preferences;
	}

}
