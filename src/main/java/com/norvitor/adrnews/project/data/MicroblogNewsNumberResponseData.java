/*
 * Response carrying the number of new microblog messages, held in a field named flag.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博新消息数（响应）
 */
public class MicroblogNewsNumberResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This reads 0 when unset, which is the same value as having no new messages.
     */
    private int flag; //新消息数

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
