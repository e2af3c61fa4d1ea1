/*
 * Request body for submitting a share, with the user and nicknames, the knowledge category and id,
 * a floor number and the content text. It has the same fields as the interaction request that uses
 * a Long userid, with accessors only and no checks.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 微博 提交分享信息 请求数据
 */
public class MicroblogAddShareRequestData implements Serializable {
    /**
     * userid and knowledgeid are Long and stay null until set.
     */
    private Long userid; 	//用户ID
    private String knowledgetype	; 	//知识科室分类
    private Long knowledgeid	; 	//知识ID
    /**
     * replyfloor is a primitive int, so an unset value reads as 0.
     */
    private int replyfloor; //回复楼层
    private String interactivecontent; //交互内容
    private String nickname; //回复的人
    private String replyNnickname; //被回复的人

    /**
     * The accessors begin with knowledgeid instead of following the field order.
     */
    public Long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(Long knowledgeid) {
        this.knowledgeid = knowledgeid;
    }

    public String getKnowledgetype() {
        return knowledgetype;
    }

    public void setKnowledgetype(String knowledgetype) {
        this.knowledgetype = knowledgetype;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public int getReplyfloor() {
        return replyfloor;
    }

    public void setReplyfloor(int replyfloor) {
        this.replyfloor = replyfloor;
    }

    public String getInteractivecontent() {
        return interactivecontent;
    }

    public void setInteractivecontent(String interactivecontent) {
        this.interactivecontent = interactivecontent;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReplyNnickname() {
        return replyNnickname;
    }

    public void setReplyNnickname(String replyNnickname) {
        this.replyNnickname = replyNnickname;
    }
}
