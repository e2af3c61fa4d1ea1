/*
 * Reads the whole file at path into memory and returns it as one base64 string.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转 base64 字符串，用于以 JSON 上传图片（UploadImageRequestData.fileStr）。
 */
public class ImageJsonTool {

    /**
     * 读取 path 指向的文件，返回其内容的 base64 编码
     */
    public static String encodeImage(String path) throws IOException {
        // A missing file throws here, before the try, so there is nothing to close.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // NO_WRAP gives a single line with no breaks. The output is about 4/3 of the file
            // size, for example 3000 bytes become 4000 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
