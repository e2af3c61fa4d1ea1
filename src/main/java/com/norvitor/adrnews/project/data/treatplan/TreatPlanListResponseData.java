/*
 * Wraps a serializable list of TreatPlanItem entries; getList returns null until setList assigns a
 * list.
 */
package com.norvitor.adrnews.project.data.treatplan;

import java.io.Serializable;
import java.util.List;

public class TreatPlanListResponseData implements Serializable {
    private List<TreatPlanItem> list;

    public List<TreatPlanItem> getList() {
        return list;
    }

    public void setList(List<TreatPlanItem> list) {
        this.list = list;
    }
}
