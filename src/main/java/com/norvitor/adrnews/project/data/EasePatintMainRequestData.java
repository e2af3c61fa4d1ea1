/*
 * Holds one patient openid as a serializable request parameter; the field starts null until
 * setOpenid is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 患者资料的请求参数
 */
public class EasePatintMainRequestData implements Serializable {

	private String openid;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
