/*
 * Holds a single int addFlag that reports whether the reply was added, and it reads 0 if never
 * set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 微视频 提交交互信息 回复交互信息 响应数据
 */
public class MicroVideoInteractiveReplyResponseData implements Serializable {
    private int	addFlag	; //成功，失败

    public int getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }
}
