/*
 * One interaction entry on a knowledge item, kept as a Serializable bean so it can be put into an
 * Intent or Bundle. It pairs the entry's own data (id, floor, reply floor, type, title, content,
 * formatted time) with the poster's nickname, avatar string and phone number. All ids are
 * primitive longs, so a value missing from the payload reads as 0, never null. This differs from
 * the Long ids in the request classes, so code comparing the two must treat null and 0 alike.
 */
package com.norvitor.adrnews.microblog.data;

import java.io.Serializable;

public class MicroblogInteractiveItemData implements Serializable {

    /**
     * id and knowledgeid default to 0 when absent; a check for "not set" has to test for 0 here.
     */
    private long id;
    private long knowledgeid;
    private String knowledgetype;
    /**
     * floor and replyfloor are plain ints defaulting to 0. replyfloor matches the field of the
     * same name that MicroblogAddShareRequestData sends when posting.
     */
    private int floor;
    private int replyfloor;
    private long userid;
    private String interactivetype;
    private String interactivetitle;
    private String interactivecontent;
    /**
     * The operation time arrives as an already formatted string, so no date parsing or time-zone
     * handling happens in this class.
     */
    private String operatetimeStr;
    private String nickname;
    /**
     * The avatar is stored as whatever string the server supplies; loading or decoding it is left
     * to the caller.
     */
    private String headportrait;
    private String phonenumber;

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
}
