/*
 * Request body for updating a patient's diagnosis: the doctor's id, the patient's openid, and the
 * diagnosis text with its remark. All four are Strings with no checks, and any left unset stays
 * null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 修改患者诊断信息的请求参数
 */
public class DiagnosisInfoRequestData implements Serializable {

	private String doctorId;
	private String openid;
	private String diagnosis;
	private String diagnosisremark;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getDiagnosisremark() {
		return diagnosisremark;
	}

	public void setDiagnosisremark(String diagnosisremark) {
		this.diagnosisremark = diagnosisremark;
	}
}
