/*
 * Request for liking a microblog, pairing the microblog id with the id of the user who likes it.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博点赞（请求）
 */
public class MicroblogGetShareAgrescountRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long knowledgeid; //微博ID
    private Long userid; //用户ID

    /**
     * The no-arg constructor leaves both ids null until the setters run.
     */
    public MicroblogGetShareAgrescountRequestData() {
    }

    /**
     * The arguments come in the order knowledgeid, then userid. Both are Long, so swapping them
     * still compiles.
     */
    public MicroblogGetShareAgrescountRequestData(Long knowledgeid, Long userid) {
        this.knowledgeid = knowledgeid;
        this.userid = userid;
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
}
