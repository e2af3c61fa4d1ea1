/*
 * Holds a single video's info in webVideoInfo next to a list of video entries in list. Both are
 * null until their setters run.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class MicroVideoGetWebInfoResponseData implements Serializable {
    private List<MicroVideoWebVideoInfo> list ;
    private MicroVideoWebVideoInfo webVideoInfo;

    /**
     * Returns the stored list reference itself, so edits made through it change this response.
     */
    public List<MicroVideoWebVideoInfo> getList() {
        return list;
    }

    public void setList(List<MicroVideoWebVideoInfo> list) {
        this.list = list;
    }

    public MicroVideoWebVideoInfo getWebVideoInfo() {
        return webVideoInfo;
    }

    public void setWebVideoInfo(MicroVideoWebVideoInfo webVideoInfo) {
        this.webVideoInfo = webVideoInfo;
    }
}
