/*
 * Holds one boxed Long flag, which stays null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class VideoAgreecountResponseData implements Serializable{
	
	private Long flag;

	public Long getFlag() {
		return flag;
	}
	public void setFlag(Long flag) {
		this.flag = flag;
	}
	
}
