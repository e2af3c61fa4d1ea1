/*
 * Holds the parameters for requesting a page of replies, as its field comments describe: the
 * knowledge item's id and type, the user id, a sort field, a start index and a page size. The
 * getters and setters do no checking, so numbers default to 0 and strings to null. Unlike the
 * article list request, it is not Serializable.
 */
package com.norvitor.adrnews.main.article.data;

public class ArticleReplyListRequestData {
    /**
     * 知识id
     */
    private long knowledgeid;

    /**
     * 知识类型
     */
    private String knowledgetype;

    /**
     * 用户id
     */
    private long userid;

    /**
     * 排序字段
     */
    private String sortName;

    /**
     * 开始条数
     */
    private int startIdx;

    /**
     * 每页多少条
     */
    private int pageSize;

    public long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(long knowledgeid) {
        this.knowledgeid = knowledgeid;
    }

    public String getKnowledgetype() {
        return knowledgetype;
    }

    public void setKnowledgetype(String knowledgetype) {
        this.knowledgetype = knowledgetype;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public int getStartIdx() {
        return startIdx;
    }

    /**
     * Nothing checks this against pageSize or rejects negative values.
     */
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
