/*
 * Holds one interaction entry from the circle detail list API, along with its own nested list of
 * replies. It is a plain bean whose only behavior is getters and setters, so it holds whatever the
 * caller or deserializer puts in. Being Serializable with no declared serialVersionUID, its stream
 * identity is computed from the class shape. Adding, removing or retyping a field therefore stops
 * instances serialized under the old shape from loading.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 微博-圈子的详情列表接口返回参数
 */
public class MicroblogInteractiveItemData implements Serializable{

    /**
     * The ids, floors and userid are primitives, so they default to 0 rather than null. An entry
     * whose source lacks one of them reads as 0 and cannot be told apart from a real 0.
     */
    private long id;
    private long knowledgeid;
    /**
     * Held as a String, whereas MicroblogReplayAddRequestData holds knowledgetype as an int, so
     * passing this value into a reply request needs a parse.
     */
    private String knowledgetype;
    private int floor;
    private int replyfloor;
    private long userid;
    private String interactivetype;
    private String interactivetitle;
    private String interactivecontent;
    private String operatetimeStr;
    private String nickname;
    private String headportrait;
    private String phonenumber;

    /**
     * Null until set. The getter returns the stored list itself, so changes made through the
     * returned list show up in this object.
     */
    private List<ReplyInteractiveListData> replyInteractiveList;

    public List<ReplyInteractiveListData> getReplyInteractiveList() {
        return replyInteractiveList;
    }

    public void setReplyInteractiveList(List<ReplyInteractiveListData> replyInteractiveList) {
        this.replyInteractiveList = replyInteractiveList;
    }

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
