/*
 * Request body for posting or replying to a video interaction. It holds who posts (userid and
 * nickname), which knowledge item and category is targeted, the floor replied to, the text, and
 * the name of the person answered. Fields are filled one by one through setters, with no argument
 * constructor and no validation.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 微视频 提交交互信息 回复交互信息 请求数据
 */
public class MicroVideoInteractiveReplyRequestData implements Serializable {
    /**
     * userid is a primitive long here, so it reads 0 when never set, unlike the Long userid in the
     * two similar interaction request classes.
     */
    private long userid; 	//用户ID
    private String knowledgetype	; 	//知识科室分类
    private Long knowledgeid	; 	//知识ID
    /**
     * replyfloor is an int that defaults to 0 when left unset.
     */
    private int replyfloor; //回复楼层
    private String interactivecontent; //交互内容
    private String nickname; //回复的人
    private String replyNnickname; //被回复的人


    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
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
