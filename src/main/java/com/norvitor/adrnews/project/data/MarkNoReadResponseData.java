/*
 * Holds one result message String, null until setMsg is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 标记为助手回答（响应）
 */
public class MarkNoReadResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String msg; //结果说明

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
