/*
 * Holds one reminder text String, null until setContent is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 发给患者的提示语
 */
public class GetPatientReminderResponseData implements Serializable {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
