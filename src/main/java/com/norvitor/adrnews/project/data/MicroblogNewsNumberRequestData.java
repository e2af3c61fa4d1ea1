/*
 * Request body naming a user, a knowledge type and an operation type for message-record queries.
 * All three fields are reference types, so any left unset stays null rather than 0 or empty. The
 * class adds no validation.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博-消息记录相关，用户id与知识点类型，操作类型
 */
public class MicroblogNewsNumberRequestData implements Serializable{

    private Long userid;
    private String knowledgetype;
    private String operatetype;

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

    public String getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(String operatetype) {
        this.operatetype = operatetype;
    }
}
