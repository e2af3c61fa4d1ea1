/*
 * Sends the local label data version and its type, so the response can say whether newer data
 * exists.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 标签数据版本（请求）：本地version和type
 */
public class Label implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A primitive int, so a client that has never stored a version sends 0.
     */
    private int version;
    private String type;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
