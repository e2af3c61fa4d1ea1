/*
 * Response body for the interaction-add call, holding the single int addFlag the server returns.
 */
package com.norvitor.adrnews.microblog.data;

public class MicroblogAddShareResponseData {
    private int addFlag;

    public int getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }
}
