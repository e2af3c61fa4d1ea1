/*
 * Carries a list of HelperMessage items as one settable property; the setter stores the given list
 * reference and the getter returns it.
 */
package com.norvitor.adrnews.base.helper.bean;

import java.util.List;

public class MarkHelperInfo {
    private List<HelperMessage> helperList;

    public List<HelperMessage> getHelperList() {
        return helperList;
    }

    public void setHelperList(List<HelperMessage> helperList) {
        this.helperList = helperList;
    }
}
