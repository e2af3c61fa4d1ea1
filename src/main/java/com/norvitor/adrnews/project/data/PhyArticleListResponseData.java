/*
 * Response for one page of articles: the DoctorInfo, the items, and a hasMore paging flag. hasMore
 * defaults to false, so a response that omits it reads as having no further pages.
 */
package com.norvitor.adrnews.project.data;

import java.util.List;

public class PhyArticleListResponseData {

    private DoctorInfo doctorInfo;
    private boolean hasMore;
    private List<PhyArticleListItem> list;

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<PhyArticleListItem> getList() {
        return list;
    }

    public void setList(List<PhyArticleListItem> list) {
        this.list = list;
    }
}
