/*
 * Carries a paging window, startIdx and pageSize, together with the requesting userid for a list
 * request.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 局方规范药物列表 提交参数
 */
public class MedicineListRequestData implements Serializable {

    /**
     * startIdx and pageSize are primitive ints that read 0 when never set, while userid is a Long
     * that stays null.
     */
    private int	startIdx;	//起始编号
    private int	pageSize;	//页大小
    private Long userid;//用户Id

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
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
