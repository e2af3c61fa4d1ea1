/*
 * Holds one interactive reply record as plain fields. These are ids for the record, its knowledge
 * item and its user, two floor numbers, type, title and content text, a time already formatted as
 * text, and two nicknames with a head portrait and phone number. Each field is written and read
 * only through its own setter and getter. There are no checks, defaults or derived values beyond
 * Java's zero and null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ReplyInteractiveListData implements Serializable {
    private String phonenumber;
    private String headportrait;
    private String nickname;
    /**
     * Kept apart from nickname; the two are set independently and nothing here links them.
     */
    private String replyNickname;
    /**
     * The three ids are primitive long, so an id that was never set reads as 0, not null.
     */
    private long id;
    private long knowledgeid;
    private String knowledgetype;
    /**
     * floor and replyfloor are plain ints with no range check; an unset value reads as 0, which
     * looks the same as an explicit 0.
     */
    private int floor;
    private int replyfloor;
    private long userid;
    private String interactivetype;
    private String interactivetitle;
    private String interactivecontent;
    /**
     * Stored as text exactly as given; nothing here parses or formats it as a date.
     */
    private String operatetimeStr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getReplyfloor() {
        return replyfloor;
    }

    public void setReplyfloor(int replyfloor) {
        this.replyfloor = replyfloor;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getInteractivetype() {
        return interactivetype;
    }

    public void setInteractivetype(String interactivetype) {
        this.interactivetype = interactivetype;
    }

    public String getInteractivetitle() {
        return interactivetitle;
    }

    public void setInteractivetitle(String interactivetitle) {
        this.interactivetitle = interactivetitle;
    }

    public String getInteractivecontent() {
        return interactivecontent;
    }

    public void setInteractivecontent(String interactivecontent) {
        this.interactivecontent = interactivecontent;
    }

    public String getOperatetimeStr() {
        return operatetimeStr;
    }

    public void setOperatetimeStr(String operatetimeStr) {
        this.operatetimeStr = operatetimeStr;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }
}
