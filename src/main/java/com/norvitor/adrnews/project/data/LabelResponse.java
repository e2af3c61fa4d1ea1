/*
 * Answers a version check: it echoes the version and type, sets hasNewVersion and carries the
 * label list in a List of LabelList.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 标签数据版本（返回）：hasNewVersion和全部标签
 */
public class LabelResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private int version;
    private String type;
    /**
     * The boolean-is convention gives the accessor the name isHasNewVersion; a false value is also
     * what an unset field holds.
     */
    private boolean hasNewVersion;
    /**
     * Null until set; check hasNewVersion and null before replacing locally stored labels.
     */
    private List<LabelList> list;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public List<LabelList> getList() {
        return list;
    }

    public void setList(List<LabelList> list) {
        this.list = list;
    }
}
