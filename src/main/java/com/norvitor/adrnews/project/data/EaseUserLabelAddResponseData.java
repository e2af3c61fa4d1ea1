/*
 * Holds a single int result flag; as a primitive it reads 0 until setFlag runs, so an unset
 * response never looks successful.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 新建或修改粉丝标签的返回数据：flag 为 1 表示成功
 */
public class EaseUserLabelAddResponseData implements Serializable {

	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
