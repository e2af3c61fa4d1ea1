/*
 * Response holding a list of PhyVideoListItem entries. Unlike the other list responses here, it
 * has no hasMore flag, so it gives no hint about further pages.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 医生视频列表（响应）
 */
public class PhyVideoListResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<PhyVideoListItem> list;

    public List<PhyVideoListItem> getList() {
        return list;
    }

    public void setList(List<PhyVideoListItem> list) {
        this.list = list;
    }
}
