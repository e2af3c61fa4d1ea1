/*
 * Serializable bean for one doctor entry. It holds string fields for department, details, portrait
 * URL, introduction, name, operate time, organisation, state and title, plus a long id and an int
 * operator id. Each field is a plain getter/setter pair with no checks, so nulls and any numeric
 * values pass through unchanged.
 */
package com.norvitor.adrnews.init.data;

import java.io.Serializable;

/**
 * 医生的统一应答数据
 */
public class DrListItemData implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -3547877993589749013L;

	/**
	 * 科室
	 */
	private String cDepartment;

	/**
	 * 医生id
	 */
	private long cId;

	/**
	 * 医生详情
	 */
	private String cDetail;

	/**
	 * 头像URL
	 */
	private String cHeadportrait;

	/**
	 * 简介
	 */
	private String cIntroduction;

	/**
	 * 姓名
	 */
	private String cName;

	/**
	 * 操作时间
	 */
	private String cOperatetime;

	/**
	 * 操作人
	 */
	private int cOperator;

	/**
	 * 所属机构
	 */
	private String cOrg;

	/**
	 * 状态
	 */
	private String cState;

	/**
	 * 职称
	 */
	private String cTitle;

	public String getcDepartment() {
		return cDepartment;
	}

	public void setcDepartment(String cDepartment) {
		this.cDepartment = cDepartment;
	}

	public long getcId() {
		return cId;
	}

	public void setcId(long cId) {
		this.cId = cId;
	}

	public String getcDetail() {
		return cDetail;
	}

	public void setcDetail(String cDetail) {
		this.cDetail = cDetail;
	}

	public String getcHeadportrait() {
		return cHeadportrait;
	}

	public void setcHeadportrait(String cHeadportrait) {
		this.cHeadportrait = cHeadportrait;
	}

	public String getcIntroduction() {
		return cIntroduction;
	}

	public void setcIntroduction(String cIntroduction) {
		this.cIntroduction = cIntroduction;
	}

	/**
	 * Static accessor that returns the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * getCid and setCid read and write the same cId field as getcId and setcId, so either spelling
	 * sees the same value.
	 */
	public long getCid() {
		return cId;
	}

	public void setCid(long cid) {
		this.cId = cid;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getcOperatetime() {
		return cOperatetime;
	}

	public void setcOperatetime(String cOperatetime) {
		this.cOperatetime = cOperatetime;
	}

	public int getcOperator() {
		return cOperator;
	}

	public void setcOperator(int cOperator) {
		this.cOperator = cOperator;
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

	public String getcTitle() {
		return cTitle;
	}

	public void setcTitle(String cTitle) {
		this.cTitle = cTitle;
	}

}
