/*
 * Returns the send result as a String flag whose comment marks "1" as success. Comparing with
 * "1".equals(flag) also handles a missing flag, which leaves the field null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 向患者发送消息（响应）
 */
public class SendTxtResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String flag; //"1" 成功

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
