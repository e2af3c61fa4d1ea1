/*
 * Outcome of a profile review submission, held as a single int. An unset flag stays 0, which is
 * not the success value.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 提交个人资料审核的返回数据：flag 为 1 表示提交成功
 */
public class DoCheckInfoResponseData implements Serializable {

	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
