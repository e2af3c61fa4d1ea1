/*
 * Request body carrying a single os string. The one-argument constructor fills it at creation,
 * while the empty constructor leaves it null until setOs is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class OperateSystemRequestData implements Serializable{

    public OperateSystemRequestData(String os) {
        this.os = os;
    }

    public OperateSystemRequestData() {
    }

    private String os;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
