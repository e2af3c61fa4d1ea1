/*
 * Wraps one Long flag from a response, which stays null until set.
 */
package com.norvitor.adrnews.video.data;

/**
 * 知识点赞
 */
public class VideoAgreecountResponseData {
	
	private Long flag;

	public Long getFlag() {
		return flag;
	}

	public void setFlag(Long flag) {
		this.flag = flag;
	}
	
}
