/*
 * Pairs a String flag with a SanfangInfo object from the db.bean package. It is not Serializable,
 * and both fields are null until set.
 */
package com.norvitor.adrnews.project.data;

import com.norvitor.adrnews.project.db.bean.SanfangInfo;

public class BindingWxResponseData {
	private String flag;
	private SanfangInfo sanfangInfo;

	public SanfangInfo getSanfangInfo() {
		return sanfangInfo;
	}

	public void setSanfangInfo(SanfangInfo sanfangInfo) {
		this.sanfangInfo = sanfangInfo;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
