/*
 * Request body for posting an interaction on a knowledge item. MicroblogAddShareNetInterface takes
 * it, wrapped in a JsonHttpEntity, as its POST body. Instances are filled through setters, since
 * no constructor sets any field.
 */
package com.norvitor.adrnews.microblog.data;

public class MicroblogAddShareRequestData {
    private Long knowledgeid;
    private String knowledgetype;
    private Long userid;
    /**
     * replyfloor is a primitive int, so an unset value stays 0 rather than null, unlike the Long
     * ids above.
     */
    private int replyfloor;
    private String interactivecontent;

    /**
     * The two display names are carried as plain strings alongside userid, and nothing here checks
     * that they agree with it.
     */
    private String nickname;
    private String replyNnickname;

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
