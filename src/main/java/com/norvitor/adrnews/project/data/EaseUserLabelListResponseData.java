/*
 * Describes one fan label and the friends filed under it. The nested friendLabelList holds
 * IbdWxFriendlabelBean entries, and each entry keeps its own labelid. The whole graph is
 * Java-serializable because every element type implements Serializable.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝标签及标签下的好友
 */
public class EaseUserLabelListResponseData implements Serializable {

	private long id;
	private String name;
	/**
	 * State is kept as a String, so comparisons must use equals rather than ==.
	 */
	private String state;
	/**
	 * Lower-case doctorid here differs from the doctorId spelling in the request types; accessor
	 * names follow this field.
	 */
	private long doctorid;
	/**
	 * Stays null until set; callers iterating it need a null check.
	 */
	private List<IbdWxFriendlabelBean> friendLabelList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public long getDoctorid() {
		return doctorid;
	}

	public void setDoctorid(long doctorid) {
		this.doctorid = doctorid;
	}

	public List<IbdWxFriendlabelBean> getFriendLabelList() {
		return friendLabelList;
	}

	public void setFriendLabelList(List<IbdWxFriendlabelBean> friendLabelList) {
		this.friendLabelList = friendLabelList;
	}
}
