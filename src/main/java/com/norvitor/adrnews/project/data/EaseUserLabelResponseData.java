/*
 * Wraps a single list of EaseUserLabelListResponseData entries behind one getter and setter; the
 * list stays null until setList runs.
 */
package com.norvitor.adrnews.project.data;

import java.util.List;

/**
 * 获取好友标签列表数据类
 */
public class EaseUserLabelResponseData {

    List<EaseUserLabelListResponseData> list;

    public List<EaseUserLabelListResponseData> getList() {
        return list;
    }

    public void setList(List<EaseUserLabelListResponseData> list) {
        this.list = list;
    }
}
