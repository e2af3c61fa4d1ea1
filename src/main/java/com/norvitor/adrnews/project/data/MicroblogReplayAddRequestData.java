/*
 * Request body for adding a reply: the target knowledge item and its type, the replying user, the
 * floor replied to, the text and two nicknames. knowledgetype is an int here, while the other data
 * classes keep it as a String. Building this request from a list item therefore needs
 * Integer.parseInt, which throws NumberFormatException on a non-numeric or null value.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博-回复详情
 */
public class MicroblogReplayAddRequestData implements Serializable{
    private Long knowledgeid;
    private int knowledgetype;
    private Long userid;
    /**
     * Defaults to 0 if never set, so a request built without it carries floor 0.
     */
    private int replyfloor;
    private String interactivecontent;
    private String nickname;
    private String replyNnickname;

    public Long getKnowledgeid() {
        return knowledgeid;
    }

    public void setKnowledgeid(Long knowledgeid) {
        this.knowledgeid = knowledgeid;
    }

    public int getKnowledgetype() {
        return knowledgetype;
    }

    public void setKnowledgetype(int knowledgetype) {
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
