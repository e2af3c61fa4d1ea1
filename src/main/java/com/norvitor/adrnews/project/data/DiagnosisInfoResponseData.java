/*
 * Result of a diagnosis update, carried as one String flag that stays null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 修改患者诊断信息接口的返回数据
 */
public class DiagnosisInfoResponseData implements Serializable {

	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
