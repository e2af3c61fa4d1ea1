/*
 * Names the label to delete by labelId together with its owning doctorId; both are primitive longs
 * and default to 0 when a caller never sets them.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 删除粉丝标签的请求参数
 */
public class EaseUserLabelDelectRequestData implements Serializable {

	private long doctorId;
	private long labelId;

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
}
