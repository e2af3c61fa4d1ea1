/*
 * Request body for fetching 医美秀 information: it carries a user id, a 医美秀 id, paging values and a
 * sort name. It only holds values, through getters and setters, and checks nothing, so any rule on
 * ranges or nulls is left to the code that reads it.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 获取医美秀信息（请求）
 */
public class MedicineInfoRequestData implements Serializable {
    /**
     * This serialization id is fixed, so changing it stops instances serialized before the change
     * from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This is a boxed Long, so it stays null until set, and so does knowledgeid; the int paging
     * fields read 0 if never set.
     */
    private Long userid; //用户ID
    private Long knowledgeid; //医美秀 ID
    private int startIdx; //起始编号
    private int pageSize; //页大小
    private String sortName; //排序

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(Long knowledgeid) {
        this.knowledgeid = knowledgeid;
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

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
