/*
 * Carries one int result from a reply-submit response, which reads 0 until set.
 */
package com.norvitor.adrnews.video.data;

/**
 * 评论提交
 */
public class VideoReplyResponseData {
	
	private int addFlag;

	public int getAddFlag() {
		return addFlag;
	}

	public void setAddFlag(int addFlag) {
		this.addFlag = addFlag;
	}
	
}
