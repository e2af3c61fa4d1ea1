/*
 * Result of deleting a saved treatment plan, carried as one String flag that stays null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 删除我的治疗方案接口的返回数据
 */
public class DeleteMyTreatplanResponseData implements Serializable {

	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
