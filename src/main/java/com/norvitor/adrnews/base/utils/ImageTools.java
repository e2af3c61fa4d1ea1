package com.norvitor.adrnews.base.utils;

import java.io.File;

/**
 * 图片文件工具
 */
public class ImageTools {

    /**
     * Deletes the photo fileName in the folder path (the previous camera shot). Nothing happens
     * when the name is empty or the file is not there.
     */
    public static void deletePhotoAtPathAndName(String path, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return;
        }
        File file = new File(path, fileName);
        if (file.isFile()) {
            file.delete();
        }
    }
}
