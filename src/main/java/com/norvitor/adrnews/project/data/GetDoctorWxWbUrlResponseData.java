/*
 * Holds one saved URL String, null until setUrl is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医生保存的微信/微博地址
 */
public class GetDoctorWxWbUrlResponseData implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
