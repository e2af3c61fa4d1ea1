/*
 * Carries a single boolean result, updFlag, which reads false until it is set.
 */
package com.norvitor.adrnews.main.article.data;

public class UpdClickResponseData {
    private boolean updFlag;

    public boolean isUpdFlag() {
        return updFlag;
    }

    public void setUpdFlag(boolean updFlag) {
        this.updFlag = updFlag;
    }
}
