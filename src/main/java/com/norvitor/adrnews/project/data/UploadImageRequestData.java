/*
 * Carries one image as text: fileStr holds the Base64-encoded bytes, fileExt the extension and
 * fileType the type. None of the three is checked.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 上传图片（请求）
 */
public class UploadImageRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Base64 grows data by about a third, so a 3 MB image becomes a string of roughly 4 MB held in
     * memory.
     */
    private String fileStr; //Base64 图片
    private String fileExt; //扩展名
    private String fileType; //类型

    public String getFileStr() {
        return fileStr;
    }

    public void setFileStr(String fileStr) {
        this.fileStr = fileStr;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
