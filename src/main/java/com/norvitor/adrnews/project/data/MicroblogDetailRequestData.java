/*
 * Requests a share's detail page by item knowledgeid, requesting userid, a startIdx/pageSize
 * window and a sortName. The four-argument constructor sets everything except sortName, which
 * stays null until setSortName runs, and the empty constructor leaves all fields at their
 * defaults.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 微博分享详情 请求数据
 */
public class MicroblogDetailRequestData implements Serializable {

    private String sortName;
    private Long knowledgeid;
    private Long userid	;	//用户编号（用于查询我的收藏，我的阅读等）
    /**
     * startIdx and pageSize are primitive ints that read 0 when left unset.
     */
    private int	startIdx;
    private int	pageSize;

    /**
     * For example, (7L, 3L, 0, 10) sets knowledgeid 7, userid 3, startIdx 0 and pageSize 10, while
     * sortName stays null.
     */
    public MicroblogDetailRequestData(Long knowledgeid, Long userid, int startIdx, int pageSize) {
        this.knowledgeid = knowledgeid;
        this.userid = userid;
        this.startIdx = startIdx;
        this.pageSize = pageSize;
    }

    public MicroblogDetailRequestData() {
    }

    public Long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(Long knowledgeid) {
        this.knowledgeid = knowledgeid;
    }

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

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
