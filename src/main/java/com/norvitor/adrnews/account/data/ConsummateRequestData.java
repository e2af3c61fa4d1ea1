/*
 * Request body with a user's avatar, mobile number, nickname and numeric user id, read and written
 * by Jackson. Unknown JSON properties are skipped when reading.
 */
package com.norvitor.adrnews.account.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsummateRequestData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String headPortrait;
	private String mobile;
	private String nickName;
	/**
	 * A primitive long, so an id absent from the JSON reads as 0 rather than null.
	 */
	private long userId;


	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
