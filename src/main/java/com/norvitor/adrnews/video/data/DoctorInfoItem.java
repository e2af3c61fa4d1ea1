/*
 * Holds one record's text fields plus a numeric id and operator, as plain bean properties.
 * DoctorInfoResponseData carries it alongside a video list. It implements Serializable so Java
 * serialization can write it out. Apart from the getters and setters it has no logic, so no value
 * is checked or converted.
 */
package com.norvitor.adrnews.video.data;

import java.io.Serializable;

/**
 * 请求id对应的医生信息
 *
 */
public class DoctorInfoItem  implements Serializable {

	/**
	 * This id is a boxed Long, so it stays null when absent, and unboxing it without a check
	 * throws NullPointerException.
	 */
	private Long cId;

	private String cName;

	private String cTitle;

	private String cOrg;

	private String cState;

	/**
	 * Only the raw stored string is kept here, and no path or address is built from it.
	 */
	private String cHeadportrait;

	private String cDepartment;

	private String cIntroduction;

	private String cDetail;

	/**
	 * The operator is boxed like cId and may be null.
	 */
	private Long cOperator;

	/**
	 * The time is kept as a String, with no parsing and no format check.
	 */
	private String cOperatetime;

	public Long getcId() {
		return cId;
	}

	public void setcId(Long cId) {
		this.cId = cId;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getcTitle() {
		return cTitle;
	}

	public void setcTitle(String cTitle) {
		this.cTitle = cTitle;
	}

	public String getcOrg() {
		return cOrg;
	}

	public void setcOrg(String cOrg) {
		this.cOrg = cOrg;
	}

	public String getcState() {
		return cState;
	}

	public void setcState(String cState) {
		this.cState = cState;
	}

	public String getcHeadportrait() {
		return cHeadportrait;
	}

	public void setcHeadportrait(String cHeadportrait) {
		this.cHeadportrait = cHeadportrait;
	}

	public String getcDepartment() {
		return cDepartment;
	}

	public void setcDepartment(String cDepartment) {
		this.cDepartment = cDepartment;
	}

	public String getcIntroduction() {
		return cIntroduction;
	}

	public void setcIntroduction(String cIntroduction) {
		this.cIntroduction = cIntroduction;
	}

	public String getcDetail() {
		return cDetail;
	}

	public void setcDetail(String cDetail) {
		this.cDetail = cDetail;
	}

	public Long getcOperator() {
		return cOperator;
	}

	public void setcOperator(Long cOperator) {
		this.cOperator = cOperator;
	}

	public String getcOperatetime() {
		return cOperatetime;
	}

	public void setcOperatetime(String cOperatetime) {
		this.cOperatetime = cOperatetime;
	}
	

}
