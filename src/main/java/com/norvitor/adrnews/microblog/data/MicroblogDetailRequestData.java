/*
 * Paging request for a share's detail: knowledgeid selects the item, userid is sent with it, and
 * startIdx with pageSize choose the window of results.
 */
package com.norvitor.adrnews.microblog.data;

public class MicroblogDetailRequestData {
    private Long knowledgeid;
    private Long userid;
    private int startIdx;
    private int pageSize;
    private String sortName;

    /**
     * Leaves sortName null; call setSortName afterwards if a sort key must be sent.
     */
    public MicroblogDetailRequestData(Long knowledgeid, Long userid, int startIdx, int pageSize) {
        this.knowledgeid = knowledgeid;
        this.userid = userid;
        this.startIdx = startIdx;
        this.pageSize = pageSize;
    }

    /**
     * Empty constructor for setter-based filling: the ints start at 0, and the Long ids and
     * sortName start at null.
     */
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
