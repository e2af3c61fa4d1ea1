package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 无参数请求
 * param only keeps the JSON body a non-empty object.
 */
public class NullRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String param;

    public NullRequestData() {
    }

    public NullRequestData(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
