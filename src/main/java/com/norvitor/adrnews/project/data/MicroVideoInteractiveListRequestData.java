/*
 * Request for a page of micro-video comments. It names the user, the type and id of the item being
 * commented on, the paging values and a sort choice, and checks none of them.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微视频评论列表（请求）
 */
public class MicroVideoInteractiveListRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * userid and knowledgeid are boxed Long, so each stays null until set, while startIdx and
     * pageSize are ints that default to 0.
     */
    private Long userid; //用户ID
    /**
     * This is a free string; nothing here limits which types are allowed.
     */
    private String knowledgetype; //知识类型
    private Long knowledgeid; //知识ID
    private int startIdx;
    private int pageSize;
    /**
     * This is passed through as given, and no sort values are defined or checked here.
     */
    private String sortName; //排序

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getKnowledgetype() {
        return knowledgetype;
    }

    public void setKnowledgetype(String knowledgetype) {
        this.knowledgetype = knowledgetype;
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
