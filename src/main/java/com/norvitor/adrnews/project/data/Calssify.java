/*
 * Exchanges category data by version. The request sets the local version and type, and the
 * response fills hasNewVersion and the full list of CalssifyBean items, which map to ORMLite table
 * rows.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 分类数据版本：请求带本地version和type，返回hasNewVersion和全部分类
 */
public class Calssify implements Serializable {
    /**
     * Declared explicitly, so adding or removing fields does not by itself make earlier serialized
     * copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int version;
    private String type;
    private boolean hasNewVersion;
    private List<CalssifyBean> list;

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

    public List<CalssifyBean> getList() {
        return list;
    }

    public void setList(List<CalssifyBean> list) {
        this.list = list;
    }
}
