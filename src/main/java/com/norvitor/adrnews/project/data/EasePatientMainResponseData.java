/*
 * Serializable response wrapping a single EasePatientMainData under the field name list; it holds
 * one object, not a collection.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class EasePatientMainResponseData  implements Serializable {

    private EasePatientMainData list;

    public EasePatientMainData getList() {
        return list;
    }

    public void setList(EasePatientMainData list) {
        this.list = list;
    }
}
