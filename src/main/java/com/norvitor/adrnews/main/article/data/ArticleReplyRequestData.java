/*
 * Carries one reply to post: the knowledge item's id and type, the user id, the floor number, the
 * text and two nicknames. The full constructor fills all seven fields in one call. The no-argument
 * constructor leaves numbers at 0 and strings null, so setters can fill the fields one by one.
 */
package com.norvitor.adrnews.main.article.data;

public class ArticleReplyRequestData {

    /**
     * The order matters: knowledgeid, knowledgetype, userid, replyfloor, interactivecontent,
     * nickname, replyNnickname. Swapping the two long ids, or the last three String arguments,
     * still compiles but stores values in the wrong fields.
     */
    public ArticleReplyRequestData(long knowledgeid, String knowledgetype, long userid,
                                   int replyfloor, String interactivecontent,String nickname,String replyNnickname) {
        this.knowledgeid = knowledgeid;
        this.knowledgetype = knowledgetype;
        this.userid = userid;
        this.replyfloor = replyfloor;
        this.interactivecontent = interactivecontent;
        this.nickname = nickname;
        this.replyNnickname = replyNnickname;
    }
    /**
     * Leaves every field at its default: 0 for the numbers and null for the strings.
     */
    public ArticleReplyRequestData() {
    }

    /**
     * 知识id
     */
    private long knowledgeid;

    /**
     * 知识类型
     */
    private String knowledgetype;

    /**
     * 用户id
     */
    private long userid;

    /**
     * 第几楼
     */
    private int replyfloor;

    /**
     * 回复内容
     */
    private String interactivecontent;

    /**
     * 名字
     */
    private String nickname;

    /**
     * 回复名字
     */
    private String replyNnickname;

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

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    /**
     * An int floor number that reads 0 when neither constructor argument nor setter has supplied
     * one.
     */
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
