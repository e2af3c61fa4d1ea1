/*
 * Holds one int addFlag, which reads 0 until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class VideoReplyResponseData implements Serializable{
	private int addFlag;//评论是否成功
	public int getAddFlag() {
		return addFlag;
	}
	public void setAddFlag(int addFlag) {
		this.addFlag = addFlag;
	}
	
}
