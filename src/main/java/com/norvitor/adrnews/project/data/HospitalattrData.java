/*
 * An attribute pair of a primitive long id, which defaults to 0, and a display name String.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医院属性
 */
public class HospitalattrData implements Serializable {

	private long attrId;
	private String attrName;

	public long getAttrId() {
		return attrId;
	}

	public void setAttrId(long attrId) {
		this.attrId = attrId;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
}
