/*
 * Describes an update to a single user field: key names the field, value is its new text, and cId
 * picks the user. Changing two fields therefore takes two instances.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 修改用户信息（请求）：key 字段改为 value
 */
public class UpdateAllRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key; //字段名
    /**
     * Always a String, so numeric or date values have to be formatted as text before they are set.
     */
    private String value; //新值
    private Long cId; //用户id

    public UpdateAllRequestData() {
    }

    public UpdateAllRequestData(String key, String value, Long cId) {
        this.key = key;
        this.value = value;
        this.cId = cId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getcId() {
        return cId;
    }

    public void setcId(Long cId) {
        this.cId = cId;
    }
}
