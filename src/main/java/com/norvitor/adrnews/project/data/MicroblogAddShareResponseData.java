/*
 * Holds one int addFlag for the outcome of a share submission, which reads 0 if never set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 微博 提交分享信息 响应数据
 */
public class MicroblogAddShareResponseData implements Serializable {
    private int	addFlag	; //成功，失败

    public int getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }
}
