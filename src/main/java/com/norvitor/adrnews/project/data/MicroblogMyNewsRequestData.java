/*
 * Request for a user's microblog messages, naming the user and a knowledge type.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博我的消息（请求）
 */
public class MicroblogMyNewsRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a boxed Long, so it stays null until set; knowledgetype is a free string, and none
     * of its values is checked here.
     */
    private Long userid; //用户ID
    private String knowledgetype; //知识类型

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
}
