/*
 * Holds one long addFlag returned by a microblog operation; it defaults to 0 when unset.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class MicroblogResponseData implements Serializable{

    private long addFlag;

    public long getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(long addFlag) {
        this.addFlag = addFlag;
    }
}
