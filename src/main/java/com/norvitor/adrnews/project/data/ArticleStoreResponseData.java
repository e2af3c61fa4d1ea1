/*
 * Serializable response with one String addFlag, null until set, unlike the int addFlag in
 * ArticleReplyResponseData.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ArticleStoreResponseData implements Serializable {
	private String addFlag;

	public String getAddFlag() {
		return addFlag;
	}

	public void setAddFlag(String addFlag) {
		this.addFlag = addFlag;
	}

}
