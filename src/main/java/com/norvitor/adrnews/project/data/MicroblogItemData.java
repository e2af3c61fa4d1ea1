/*
 * Describes one post in the microblog list: its text, time, labels, images and interaction
 * entries, the current user's like state and counters, and two UserInfo lists (headportraitList
 * and referList). Every member is a field with a getter and setter. The list getters hand back the
 * stored reference, so callers share and can mutate the same list. No serialVersionUID is
 * declared, so changing the fields changes the computed identifier and older serialized copies
 * stop loading.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 微博列表Item实体接口
 */
public class MicroblogItemData implements Serializable{
    private long id;
    private String author; //朋友圈标题
    private String content; //分享正文内容
    private String operatetimeStr; //发布时间
    private List<MicroLabelItemData> labelList; //标签列表
    private List<MicroblogImageItemData> imageList; //分享图列表
    /**
     * Holds MicroblogInteractiveItemData entries, each of which can carry its own
     * replyInteractiveList, so one post nests two levels of interaction data.
     */
    private List<MicroblogInteractiveItemData> interactiveList; //评论列表
    private long userid; //登录用户id
    /**
     * A String flag, so compare it with equals("1") rather than ==. The default null value matches
     * neither documented state.
     */
    private String agreeFlag; //是否给分享点赞（0表示没赞过，1表示点赞过）
    /**
     * agreecount is a long while allagreecount below is an int. Copying one into the other needs
     * an explicit cast, which silently wraps any value above 2,147,483,647.
     */
    private long agreecount; // 当前这条记录被点赞的次数

    private String nickname; //分享用户昵称
    private String headportrait; //用户头像
    private String phonenumber; //电话号码

    /**
     * A second time string alongside operatetimeStr. The class keeps both as given and derives
     * neither from the other.
     */
    private String time;

    /**
     * Both totals default to 0 when not set, so 0 also stands for a missing value.
     */
    private int allagreecount;
    private int allsharecount;
    /**
     * Both UserInfo lists start null and nothing here substitutes an empty list, so iterating them
     * without a null check throws NullPointerException when they are unset.
     */
    private List<UserInfo> headportraitList;
    private List<UserInfo> referList;
    /**
     * A plain String with no values fixed by this class; it is null when unset.
     */
    private String checkFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOperatetimeStr() {
        return operatetimeStr;
    }

    public void setOperatetimeStr(String operatetimeStr) {
        this.operatetimeStr = operatetimeStr;
    }

    public List<MicroLabelItemData> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<MicroLabelItemData> labelList) {
        this.labelList = labelList;
    }

    public List<MicroblogImageItemData> getImageList() {
        return imageList;
    }

    public void setImageList(List<MicroblogImageItemData> imageList) {
        this.imageList = imageList;
    }

    public List<MicroblogInteractiveItemData> getInteractiveList() {
        return interactiveList;
    }

    public void setInteractiveList(List<MicroblogInteractiveItemData> interactiveList) {
        this.interactiveList = interactiveList;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public long getAgreecount() {
        return agreecount;
    }

    public void setAgreecount(long agreecount) {
        this.agreecount = agreecount;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAllagreecount() {
        return allagreecount;
    }

    public void setAllagreecount(int allagreecount) {
        this.allagreecount = allagreecount;
    }

    public int getAllsharecount() {
        return allsharecount;
    }

    public void setAllsharecount(int allsharecount) {
        this.allsharecount = allsharecount;
    }

    public List<UserInfo> getHeadportraitList() {
        return headportraitList;
    }

    public void setHeadportraitList(List<UserInfo> headportraitList) {
        this.headportraitList = headportraitList;
    }

    public List<UserInfo> getReferList() {
        return referList;
    }

    public void setReferList(List<UserInfo> referList) {
        this.referList = referList;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }
}
