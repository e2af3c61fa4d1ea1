/*
 * Exchanges district data by version. The request sets the local version and type, and the
 * response fills hasNewVersion and the full list of DistrictBean items.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 区域数据版本：请求带本地version和type，返回hasNewVersion和全部区域
 */
public class District implements Serializable {
    /**
     * Declared explicitly, so adding or removing fields does not by itself make earlier serialized
     * copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int version;
    private String type;
    private boolean hasNewVersion;
    private List<DistrictBean> list;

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

    public List<DistrictBean> getList() {
        return list;
    }

    public void setList(List<DistrictBean> list) {
        this.list = list;
    }
}
