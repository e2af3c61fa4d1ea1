/*
 * Holds one list of ProfessionData entries, null until setProfessionList is called.
 */
package com.norvitor.adrnews.project.data;

import java.util.List;

/**
 *
 * @Description 获取职业列表返回的数据类
 */
public class GetProfessionResponseData {

    private List<ProfessionData> professionList;

    public List<ProfessionData> getProfessionList() {
        return professionList;
    }

    public void setProfessionList(List<ProfessionData> professionList) {
        this.professionList = professionList;
    }
}
