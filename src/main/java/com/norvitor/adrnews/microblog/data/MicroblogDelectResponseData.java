/*
 * Response body for a delete, holding an integer addFlag returned by the server.
 */
package com.norvitor.adrnews.microblog.data;

public class MicroblogDelectResponseData {

    private int addFlag;

    public int getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }

}
