/*
 * Holds one boolean result, updFlag, which reads false until setUpdFlag(true) is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class UpdClickResponseData implements Serializable {

    private boolean updFlag;

    public boolean isUpdFlag() {
        return updFlag;
    }

    public void setUpdFlag(boolean updFlag) {
        this.updFlag = updFlag;
    }
}
