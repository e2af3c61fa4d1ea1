/*
 * Serializable response that wraps one list of EaseBeanList entries; the list stays null until
 * set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class EaseCommodityListResponseData implements Serializable {

    private List<EaseBeanList> beanList;

    /**
     * Returns the stored list reference, so null means the list was never assigned.
     */
    public List<EaseBeanList> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<EaseBeanList> beanList) {
        this.beanList = beanList;
    }
}
