/*
 * Maps each cached chat contact to one row of the ORMLite table tb_easeuser, holding username,
 * nickname, head image and openid. The key is generatedId, so ORMLite assigns id on insert and the
 * caller does not set it.
 */
package com.norvitor.adrnews.project.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 聊天好友（患者）的本地缓存：username为好友的openid，openid为其maxopenid
 */
@DatabaseTable(tableName = "tb_easeuser")
public class EaseUser {
	@DatabaseField(generatedId = true)
	private long id;
	/**
	 * Not marked unique or indexed, so two rows with the same username can both be stored. Looking
	 * a contact up by username may return more than one row.
	 */
	@DatabaseField
	private String username;
	@DatabaseField
	private String nickname;
	@DatabaseField
	private String headimage;
	@DatabaseField
	private String openid;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
