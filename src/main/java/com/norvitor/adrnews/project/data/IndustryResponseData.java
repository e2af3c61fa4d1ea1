/*
 * Holds one Serializable list of ActsItemData entries under industryInfo, null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class IndustryResponseData implements Serializable {

    private List<ActsItemData> industryInfo;

    public List<ActsItemData> getIndustryInfo() {
        return industryInfo;
    }

    public void setIndustryInfo(List<ActsItemData> industryInfo) {
        this.industryInfo = industryInfo;
    }
}
