/*
 * Paging request for one doctor, holding a start index, a page size and the doctor id; its only
 * constructor sets all three.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class DoctorNewInfoRequestData implements Serializable {
    private int startIdx;//请求开始位置
    private int pageSize;//分页查询的条数



    /**
     * startIdx and pageSize are primitive ints, while cDoctorid is a boxed Long, so a null doctor
     * id is accepted. For example, (0, 10, 5L) asks for 10 entries from index 0 for doctor 5.
     */
    public DoctorNewInfoRequestData(int startIdx, int pageSize,Long cDoctorid) {
        this.startIdx = startIdx;
        this.pageSize = pageSize;
        this.cDoctorid=cDoctorid;
    }

    public Long getcDoctorid() {
        return cDoctorid;
    }

    public void setcDoctorid(Long cDoctorid) {
        this.cDoctorid = cDoctorid;
    }

    /**
     * Declared below the constructor, with no initializer, so its position among the members makes
     * no difference to its value.
     */
    private Long  cDoctorid;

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
