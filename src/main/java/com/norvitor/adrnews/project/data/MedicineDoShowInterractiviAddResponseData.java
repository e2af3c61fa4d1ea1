/*
 * Comment-post result holding one primitive flag, which reads 0 until it is set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医美秀评论（响应）
 */
public class MedicineDoShowInterractiviAddResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int flag; //标识：1 成功

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
