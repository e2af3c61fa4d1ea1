/*
 * Returns only a msg String after a phrase is edited. The class is not Serializable.
 */
package com.norvitor.adrnews.project.data.phrase;

/**
 * 修改常用语（响应）
 */
public class UpdMinePhraseResponseData {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
