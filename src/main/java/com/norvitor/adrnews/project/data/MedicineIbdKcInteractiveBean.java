/*
 * Holds one interaction record on a knowledge item, with its content and title, the posting user's
 * id, name, phone and avatar, a time already formatted as text, and floor numbers. It can also
 * nest further records of the same type in replyInteractiveList, so a post and its replies form a
 * tree. Each field has a plain getter and setter with no checks or derived values.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class MedicineIbdKcInteractiveBean implements Serializable {
    /**
     * replyfloor and floor are primitive ints, so a value that is never set reads as 0, not null.
     */
    private int replyfloor; //回复楼主
    private int floor;//楼的描述
    /**
     * userid, id and knowledgeid are boxed Long, so they are null until set, and unboxing a null
     * in caller code throws NullPointerException.
     */
    private Long userid;//用户ID
    private String nickname;
    private String operatetimeStr;//回复时间
    private String interactivecontent; //交互内容
    private String interactivetitle; //交互标题
    private String phonenumber;
    private String headportrait ;
    /**
     * replyNickname and replyNnickname are separate fields with separate accessors, and setting
     * one does not change the other.
     */
    private String replyNickname; //回复别人的 nickname
    private String replyNnickname;
    private String interactivetype;
    private String knowledgetype; //知识库类型
    private Long	id;	//ID（主键）
    private Long	knowledgeid;	//知识ID
    /**
     * Holds nested replies of this same type and stays null until setReplyInteractiveList runs.
     * The getter returns this stored reference, so edits made through it change this object.
     */
    private List<MedicineIbdKcInteractiveBean> replyInteractiveList;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getInteractivetype() {
        return interactivetype;
    }

    public void setInteractivetype(String interactivetype) {
        this.interactivetype = interactivetype;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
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

    /**
     * The setter for interactivetitle sits further down, apart from this getter.
     */
    public String getInteractivetitle() {
        return interactivetitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public List<MedicineIbdKcInteractiveBean> getReplyInteractiveList() {
        return replyInteractiveList;
    }

    public void setReplyInteractiveList(List<MedicineIbdKcInteractiveBean> replyInteractiveList) {
        this.replyInteractiveList = replyInteractiveList;
    }

    public void setInteractivetitle(String interactivetitle) {
        this.interactivetitle = interactivetitle;
    }

    public String getReplyNnickname() {
        return replyNnickname;
    }

    public void setReplyNnickname(String replyNnickname) {
        this.replyNnickname = replyNnickname;
    }
}
