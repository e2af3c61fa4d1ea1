/*
 * Response with one int updFlag. Left unset it reads 0, the failure value per its comment.
 */
package com.norvitor.adrnews.project.data;

public class PhyUpdResponseData {

    private int updFlag; //是否更新成功(0代表失败, 1代表成功）

    public int getUpdFlag() {
        return updFlag;
    }

    public void setUpdFlag(int updFlag) {
        this.updFlag = updFlag;
    }
}
