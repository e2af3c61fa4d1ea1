/*
 * Serializable response holding one int addFlag, which reads 0 until setAddFlag is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ArticleReplyResponseData implements Serializable {
	private int addFlag;

	public int getAddFlag() {
		return addFlag;
	}

	public void setAddFlag(int addFlag) {
		this.addFlag = addFlag;
	}

}
