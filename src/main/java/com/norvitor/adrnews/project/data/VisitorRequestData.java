/*
 * Carries one type String for a visit-count request. No allowed values are listed, so any text is
 * accepted, including null from the no-argument constructor.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 访问计数（请求）
 */
public class VisitorRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;

    public VisitorRequestData() {
    }

    public VisitorRequestData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
