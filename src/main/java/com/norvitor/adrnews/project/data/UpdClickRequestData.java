/*
 * Names one content item whose click count is to be updated, using a boxed Long id and an int
 * type.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 更新点击量（请求）
 */
public class UpdClickRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id; //内容id
    /**
     * Primitive int, so an unset type reads as 0 rather than null, unlike the boxed id.
     */
    private int type; //内容类型

    public UpdClickRequestData() {
    }

    public UpdClickRequestData(Long id, int type) {
        this.id = id;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
