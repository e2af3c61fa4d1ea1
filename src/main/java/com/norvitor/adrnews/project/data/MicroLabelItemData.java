/*
 * One microblog tag: a numeric id and a display name.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博标签
 */
public class MicroLabelItemData implements Serializable {
    private static final long serialVersionUID = 1L;
    private long cId; //标签 id
    private String cName; //标签名

    /**
     * Under the JavaBean naming rules, getcId and getcName map to the properties cId and cName,
     * with the lowercase prefix kept.
     */
    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
