/*
 * Holds what is submitted when replying to a knowledge item: the item id, the replying user, the
 * floor being answered, the reply text, and the nicknames of both the replier and the person
 * replied to. It has plain getters and setters and no validation.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 局方规范药物 回复局方规范药物信息 提交参数
 *
 */
public class MedicineReolyRequestData implements Serializable {
    //回复或评论知识库信息 请求信息
    private Long knowledgeid; 	//知识ID
    /**
     * userid and knowledgeid are Long and stay null until set.
     */
    private Long userid ; 	//用户ID
    /**
     * replyfloor is a String here, while the other interaction classes in this package store it as
     * an int, so values must be converted when moving between them.
     */
    private String replyfloor; //回复楼主
    private String interactivecontent; //交互内容
    private String nickname; //回复的人
    private String replyNnickname; //被回复的人

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(Long knowledgeid) {
        this.knowledgeid = knowledgeid;
    }

    public String getReplyfloor() {
        return replyfloor;
    }

    public void setReplyfloor(String replyfloor) {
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
