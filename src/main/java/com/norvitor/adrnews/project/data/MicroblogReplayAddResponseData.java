/*
 * Response to adding a reply, reduced to one int flag that reads 0 on a fresh instance or when it
 * is not filled in.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博-回复详情
 */
public class MicroblogReplayAddResponseData implements Serializable{

    private int addFlag;//添加回复后返回操作成功标志

    public int getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }
}
