/*
 * Returns the result of a delete as a String flag. The class does not implement Serializable.
 */
package com.norvitor.adrnews.project.data.phrase;

/**
 * 删除常用语（响应）
 */
public class DeletePhraseResponseData {
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
