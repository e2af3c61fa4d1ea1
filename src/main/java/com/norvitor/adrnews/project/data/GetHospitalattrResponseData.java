/*
 * Holds one list of HospitalattrData entries, null until setHospitalattrList runs, with no other
 * state.
 */
package com.norvitor.adrnews.project.data;

import java.util.List;

/**
 *
 * @Description 获取医院属性列表返回的数据类
 */
public class GetHospitalattrResponseData {

    private List<HospitalattrData> hospitalattrList;

    public List<HospitalattrData> getHospitalattrList() {
        return hospitalattrList;
    }

    public void setHospitalattrList(List<HospitalattrData> hospitalattrList) {
        this.hospitalattrList = hospitalattrList;
    }
}
