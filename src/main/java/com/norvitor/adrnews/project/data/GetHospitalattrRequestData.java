/*
 * Carries a type string and a startIdx/pageSize paging pair. The three-argument constructor sets
 * all fields at once, while the empty one leaves type null and both ints 0; the setters can change
 * any field afterwards.
 */
package com.norvitor.adrnews.project.data;

/**
 *
 * @Description 获取医院属性列表请求类
 */
public class GetHospitalattrRequestData {

    private String type;

    private int startIdx;

    private int pageSize;

    public GetHospitalattrRequestData(String type, int startIdx, int pageSize){
        this.type = type;
        this.startIdx = startIdx;
        this.pageSize = pageSize;
    }
    public GetHospitalattrRequestData(){}
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
