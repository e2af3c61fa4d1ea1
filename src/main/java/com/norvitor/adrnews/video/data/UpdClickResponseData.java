/*
 * Carries one boolean from a click-count update response, false until set.
 */
package com.norvitor.adrnews.video.data;

/**
 * 点击数增加
 */
public class UpdClickResponseData {

	private  boolean updFlag;
	
	public boolean isUpdFlag() {
		return updFlag;
	}

	public void setUpdFlag(boolean updFlag) {
		this.updFlag = updFlag;
	}
	
}
