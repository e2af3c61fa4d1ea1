/*
 * Carries the input for creating or editing a fan label: the owning doctor, the label being
 * changed, its new name and the openids to attach. The type has no serialVersionUID, so its stream
 * identity is computed from the class shape and changes whenever fields are added or removed.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 新建或修改粉丝标签的请求参数
 */
public class EaseUserLabelAddRequesrData implements Serializable {

	private long doctorId;
	/**
	 * A primitive long, so an unset labelId is 0 rather than null.
	 */
	private long labelId;
	private String labelName;
	/**
	 * Openids travel as one String here, not as a list like the ones the label list response
	 * carries.
	 */
	private String openidStr;

	public long getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(long doctorId) {
		this.doctorId = doctorId;
	}

	public long getLabelId() {
		return labelId;
	}

	public void setLabelId(long labelId) {
		this.labelId = labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getOpenidStr() {
		return openidStr;
	}

	public void setOpenidStr(String openidStr) {
		this.openidStr = openidStr;
	}
}
