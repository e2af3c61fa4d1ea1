/*
 * Caches fans filed under labels in the ORMLite table tb_friendlabel. Each row holds a fan's
 * nickname, state, sort value, avatar address, openid and openidMax, plus labelid. labelid is a
 * plain long column with no foreign annotation, so nothing here ties it to a stored label.
 */
package com.norvitor.adrnews.project.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 标签下的粉丝（本地缓存）
 */
@DatabaseTable(tableName = "tb_friendlabel")
public class FriendLabelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The primary key is this generated column, not id. Rows with equal id values can therefore
	 * coexist, and ORMLite fills generatedId on insert.
	 */
	@DatabaseField(generatedId = true)
	private long generatedId;
	@DatabaseField
	private long id;
	@DatabaseField
	private String nickname;
	@DatabaseField
	private String state;
	/**
	 * Kept as a String, so ordering on this column compares text: "10" sorts before "9".
	 */
	@DatabaseField
	private String sort;
	@DatabaseField
	private String headimgurl;
	@DatabaseField
	private String openid;
	@DatabaseField
	private long labelid;
	/**
	 * A second openid-style column next to openid. The two are stored independently and nothing
	 * here keeps them consistent.
	 */
	@DatabaseField
	private String openidMax;

	public long getGeneratedId() {
		return generatedId;
	}
	public void setGeneratedId(long generatedId) {
		this.generatedId = generatedId;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public long getLabelid() {
		return labelid;
	}
	public void setLabelid(long labelid) {
		this.labelid = labelid;
	}
	public String getOpenidMax() {
		return openidMax;
	}
	public void setOpenidMax(String openidMax) {
		this.openidMax = openidMax;
	}
}
