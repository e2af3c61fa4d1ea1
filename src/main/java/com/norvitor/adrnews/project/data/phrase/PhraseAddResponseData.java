/*
 * Returns only a msg String after a phrase is added. The class is not Serializable.
 */
package com.norvitor.adrnews.project.data.phrase;

/**
 * 添加常用语（响应）
 */
public class PhraseAddResponseData {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
