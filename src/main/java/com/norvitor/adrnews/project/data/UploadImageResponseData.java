/*
 * Returns the server-side file name of an uploaded image. It stays null if the response leaves the
 * field out.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 上传图片（响应）
 */
public class UploadImageResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String fileName; //服务器文件名

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
