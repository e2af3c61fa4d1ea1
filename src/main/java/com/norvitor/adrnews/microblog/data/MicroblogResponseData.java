/*
 * Response body for doShareAdd.do, holding one addFlag that is a long here but an int in
 * MicroblogAddShareResponseData.
 */
package com.norvitor.adrnews.microblog.data;

public class MicroblogResponseData {
    private long addFlag;

    public long getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(long addFlag) {
        this.addFlag = addFlag;
    }
}
