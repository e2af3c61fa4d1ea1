/*
 * Holds the review entries as a List of GetAdviceEvaluateListItem; it is null until set, so
 * callers must check for null before iterating.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 医生评价列表接口的返回数据
 */
public class GetAdviceEvaluateListResponseData implements Serializable {

    private List<GetAdviceEvaluateListItem> list;

    public List<GetAdviceEvaluateListItem> getList() {
        return list;
    }

    public void setList(List<GetAdviceEvaluateListItem> list) {
        this.list = list;
    }
}
