/*
 * Sends custom analytics events through MobclickAgent. Each method packs its string arguments into
 * a fresh attribute map under fixed keys, then passes the map with the caller's context and event
 * id. The methods share no state, so they can be called in any order.
 */
package com.norvitor.base.youmeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SetYouMengAnalytics {

	public void setYouMengAnalytics_hall(Context content, String id,String titile,String s_date) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Every method uses this same key spelling, so a change here must be repeated in all of
		// them to keep events consistent.
		map.put("titel", titile);
		map.put("Time", s_date);
		MobclickAgent.onEvent(content, id, map);

	}
	public void setYouMengAnalytics_ariticle(Context content, String id,String titile,String author,String s_date) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("titel", titile);
		map.put("author", author);
		map.put("Time", s_date);
		MobclickAgent.onEvent(content, id, map);
		
	}

	public void setYouMengAnalytics_ariticle_heart(Context content, String id,String titile,String author) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("titel", titile);
		map.put("author", author);
		MobclickAgent.onEvent(content, id, map);
		
	}

	public void setYouMengAnalytics_ariticle_Share(Context content, String id,String titile,String author,String share_name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("titel", titile);
		map.put("author", author);
		map.put("share_name", share_name);
		MobclickAgent.onEvent(content, id, map);
		
	}

	/**
	 * Reply events send the same attributes as heart events, told apart only by the event id
	 * passed in.
	 */
	public void setYouMengAnalytics_ariticle_Reply(Context content, String id,String titile,String author) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("titel", titile);
		map.put("author", author);
		MobclickAgent.onEvent(content, id, map);
		
	}

	public void setYouMengAnalytics_ariticle_search(Context content, String id,String label) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Search events carry only the label, with no title or author.
		map.put("label", label);
		MobclickAgent.onEvent(content, id, map);
		
	}
}
