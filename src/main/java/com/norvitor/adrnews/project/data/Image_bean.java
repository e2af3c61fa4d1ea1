/*
 * Holds two file-name strings, fileNames and fmFileNames, which Image_helper fills from JSON.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 封装图片文件名
 */
public class Image_bean implements Serializable {

    /**
     * Public, unlike fmFileNames, so code can read or write it directly without the accessors.
     */
    public String fileNames;

    private String fmFileNames;
    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public String getFmFileNames() {
        return fmFileNames;
    }

    public void setFmFileNames(String fmFileNames) {
        this.fmFileNames = fmFileNames;
    }

}
