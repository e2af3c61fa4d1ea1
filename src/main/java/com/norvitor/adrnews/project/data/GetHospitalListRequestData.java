/*
 * Carries a hospital filter string with a startIdx and pageSize paging pair.
 */
package com.norvitor.adrnews.project.data;

/**
 *
 * @Description 获取医院列表的请求参数类
 */
public class GetHospitalListRequestData {

    private String hospital;

    /**
     * Both paging ints default to 0 and are stored without checks; hospital stays null unless set.
     */
    private int startIdx;

    private int pageSize;

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public int getStartIdx() {
        return startIdx;
    }

    public void setStartIdx(int startIdx) {
        this.startIdx = startIdx;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
