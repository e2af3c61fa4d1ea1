/*
 * One review shown for a doctor: reviewer nickname and avatar, review text and a time String.
 * Every field is a String and starts null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医生的一条评价
 */
public class GetAdviceEvaluateListItem implements Serializable {

	private String nickname;
	private String headportrait;
	private String content;
	/**
	 * A preformatted time String; sorting it orders by text, not by time.
	 */
	private String operatetimestr;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOperatetimestr() {
		return operatetimestr;
	}

	public void setOperatetimestr(String operatetimestr) {
		this.operatetimestr = operatetimestr;
	}
}
