/*
 * Parses a JSON object string into an Image_bean, copying fileNames only when that key exists;
 * malformed JSON is logged and yields an empty bean instead of throwing.
 */
package com.norvitor.adrnews.microblog;

import org.json.JSONException;
import org.json.JSONObject;

public class Image_helper {
	
	public static Image_bean setImage_bean(String reg) {
		Image_bean bean = new Image_bean();
		try {
			JSONObject jo = new JSONObject(reg);
			if (jo.has("fileNames")) {
				bean.setFileNames(jo.getString("fileNames"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
