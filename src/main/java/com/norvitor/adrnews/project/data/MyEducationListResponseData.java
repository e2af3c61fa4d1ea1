/*
 * Wraps the "my expert classroom" response as one list of EaseEducationList entries. The list is
 * null until set, and the getter returns the stored list itself.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的专家课堂列表
 */
public class MyEducationListResponseData implements Serializable{

    private List<EaseEducationList> myEducationList;

    public List<EaseEducationList> getMyEducationList() {
        return myEducationList;
    }

    public void setMyEducationList(List<EaseEducationList> myEducationList) {
        this.myEducationList = myEducationList;
    }
}
