/*
 * Wraps one list of ActsItemData; the setter stores the caller's list reference and the getter
 * returns that same reference.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class ReceiveResponseData implements Serializable {
    private List<ActsItemData> receiveInfo;

    public List<ActsItemData> getReceiveInfo() {
        return receiveInfo;
    }

    public void setReceiveInfo(List<ActsItemData> receiveInfo) {
        this.receiveInfo = receiveInfo;
    }
}
