/*
 * Holds one patient's profile: name, sex, phone number, birthday text, disease, allergy,
 * introduction, diagnosis and remark, plus two image lists. Everything is stored as given with no
 * parsing or checks, and the lists stay null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 患者资料
 */
public class EasePatientMainData implements Serializable {

	/**
	 * A fixed value, so compatible field changes keep earlier serialized copies readable.
	 */
	private static final long serialVersionUID = -8034923549972364746L;

	private String name;
	private String sex;
	private String phonenumber;
	/**
	 * The birthday is kept as text, so nothing here validates the date or computes an age from it.
	 */
	private String birthdayStr;
	private String disease;
	private String allergy;
	private String introduction;
	private String diagnosis;
	private String diagnosisremark;
	/**
	 * Both lists hold EaseIbdWxDiseaserelativeimageBean, not EaseIbdWxDiseaseimageBean, so adding
	 * elements of the latter does not compile.
	 */
	private List<EaseIbdWxDiseaserelativeimageBean> diseaseimageList;
	/**
	 * This list shares the element type of diseaseimageList, and the two are kept apart only by
	 * field name.
	 */
	private List<EaseIbdWxDiseaserelativeimageBean> caserecordList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getAllergy() {
		return allergy;
	}

	public void setAllergy(String allergy) {
		this.allergy = allergy;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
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

	public List<EaseIbdWxDiseaserelativeimageBean> getDiseaseimageList() {
		return diseaseimageList;
	}

	public void setDiseaseimageList(List<EaseIbdWxDiseaserelativeimageBean> diseaseimageList) {
		this.diseaseimageList = diseaseimageList;
	}

	public List<EaseIbdWxDiseaserelativeimageBean> getCaserecordList() {
		return caserecordList;
	}

	public void setCaserecordList(List<EaseIbdWxDiseaserelativeimageBean> caserecordList) {
		this.caserecordList = caserecordList;
	}
}
