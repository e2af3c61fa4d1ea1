/*
 * Describes one comment under a video. It records who wrote it (userid, nickname, phonenumber,
 * headportrait), where it sits (floor and replyfloor), its title, text and time, and the replies
 * nested under it. The numeric fields are primitives, so id, userid and both floors default to 0.
 * replyInteractiveList stays null, not empty, until it is set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 视频评论列表项
 */
public class VideoReplyListItem implements Serializable {
    private static final long serialVersionUID = 1L;
	private long userid;
    private long id;
    /**
     * Position of this comment in the thread; replyfloor is read alongside it.
     */
    private int floor; //楼层
    /**
     * The field comment says 0 marks a direct comment. Because the field is an int, an unset value
     * also reads as 0, so an item built without it looks like a direct comment.
     */
    private int replyfloor; //回复楼层（0 为直接评论）
    private String nickname;
    private String phonenumber;
    /**
     * Holds a file name, per its comment, not a path.
     */
    private String headportrait; //头像文件名
    private String interactivetitle; //交互标题
    private String interactivecontent; //交互内容
    /**
     * The time arrives already formatted as a String, so sorting on it compares text and may not
     * match time order.
     */
    private String operatetimeStr; //回复时间
    private List<ReplyInteractiveListData> replyInteractiveList; //回复列表

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this item.
     */
    public List<ReplyInteractiveListData> getReplyInteractiveList() {
        return replyInteractiveList;
    }

    public void setReplyInteractiveList(List<ReplyInteractiveListData> replyInteractiveList) {
        this.replyInteractiveList = replyInteractiveList;
    }

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}
}
