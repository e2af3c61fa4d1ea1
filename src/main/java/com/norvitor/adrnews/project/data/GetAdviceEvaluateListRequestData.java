/*
 * Holds a doctorId plus a startIdx/pageSize paging pair as plain mutable fields.
 */
package com.norvitor.adrnews.project.data;

/**
 * 获取问诊回复列表的请求数据类
 *
 */
public class GetAdviceEvaluateListRequestData {

    private long doctorId;

    /**
     * startIdx and pageSize default to 0 and are not range-checked, so negative or zero values
     * pass through unchanged.
     */
    private int startIdx;

    private int pageSize;

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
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
