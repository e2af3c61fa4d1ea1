/*
 * Requests a page of videos, narrowed by userid, a column id classifyId and a keyWord string. The
 * three-argument constructor fills only userid, startIdx and pageSize, so classifyId stays 0 and
 * keyWord stays null unless their setters are called afterwards.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微视频列表
 */
public class MicroVideoListRequestData implements Serializable {

    private long	userid;	//用户编号（用于查询我的收藏，我的阅读等）
    private int	startIdx;
    private int	pageSize;
    private long classifyId; //栏目id
    private String keyWord;

    /**
     * Leaves every numeric field at 0 and keyWord null.
     */
    public MicroVideoListRequestData(){}

    /**
     * For example, new MicroVideoListRequestData(5L, 0, 20) gives userid 5, startIdx 0 and
     * pageSize 20, with classifyId 0 and keyWord null.
     */
    public MicroVideoListRequestData(long userid, int startIdx, int pageSize) {
        this.userid = userid;
        this.startIdx = startIdx;
        this.pageSize = pageSize;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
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

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
