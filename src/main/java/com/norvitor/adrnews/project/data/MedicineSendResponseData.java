/*
 * Carries one int flag that reports the outcome of a reply submission, and it reads 0 when never
 * set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 局方规范药物 回复局方规范药物信息 响应参数
 *
 */
public class MedicineSendResponseData implements Serializable {
    //回复或评论知识库信息 响应参数
    int flag;//标识：成功，失败

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
