/*
 * Builds an Image_bean from a JSON string, copying the fileNames and fmFileNames keys only when
 * each is present.
 */
package com.norvitor.adrnews.project.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Image_helper {

    public static Image_bean setImage_bean(String reg){
        Image_bean image=new Image_bean();
        try {
            // Invalid JSON throws here; the exception is only printed, so the caller gets a bean
            // with both fields null.
            JSONObject jsonObject=new JSONObject(reg);
            if(jsonObject.has("fileNames")){
                image.setFileNames(jsonObject.getString("fileNames"));
            }
            if(jsonObject.has("fmFileNames")){
                image.setFmFileNames(jsonObject.getString("fmFileNames"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return image;
    }
}
