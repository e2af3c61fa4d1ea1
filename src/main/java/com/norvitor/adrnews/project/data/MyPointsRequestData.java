/*
 * Paging request for a user's points history, filtered by plusminustype. Unlike most classes here
 * it does not implement Serializable, so Java serialization rejects it. The unset ints read 0 and
 * plusminustype reads null.
 */
package com.norvitor.adrnews.project.data;

/**
 * 我的积分列表
 */
public class MyPointsRequestData {

  private long userid;
  private String plusminustype; //0：代表积分增加 1：表示积分减少
  private int startIdx; //当前页面开始的位置
  private int pageSize; // 当前页面取多少条数据

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getPlusminustype() {
        return plusminustype;
    }

    public void setPlusminustype(String plusminustype) {
        this.plusminustype = plusminustype;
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
