/*
 * Reply body holding one integer flag. Other properties are ignored, and a missing flag stays 0.
 */
package com.norvitor.adrnews.account.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsummateResponseData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int flag;


	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
