/*
 * Serializable response holding one Long flag, which stays null until set, so auto-unboxing it
 * before setFlag is called throws a NullPointerException.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class ArticleAgreecountResponseData implements Serializable {
	private  Long flag;
	public ArticleAgreecountResponseData() {
		super();
	}

	public Long getFlag() {
		return flag;
	}

	public void setFlag(Long flag) {
		this.flag = flag;
	}
	
}
