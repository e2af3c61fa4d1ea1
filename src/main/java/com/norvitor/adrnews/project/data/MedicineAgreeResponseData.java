/*
 * Like result: flag reports success and count carries the like count after the call.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医美秀点赞（响应）
 */
public class MedicineAgreeResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int flag; //标识：1 成功
    /**
     * A primitive int defaulting to 0, so an unset count cannot be told apart from zero likes.
     */
    private int count; //点赞数

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
