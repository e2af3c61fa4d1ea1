/*
 * Response holding one int deleteFlag. A fresh instance holds 0, which the field's comment treats
 * as failure.
 */
package com.norvitor.adrnews.project.data;

public class PhyDeleteResponseData {

    private int deleteFlag; //表示删除成功或者失败，返回0表示删除失败，返回1表示删除成功

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
