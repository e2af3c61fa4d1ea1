/*
 * Serializable bean with one long id and seven strings, each exposed only through a plain getter
 * and setter named after its field; DrResponseData carries a list of these as list.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class DrItemData implements Serializable {
	/**
	 * Fixing serialVersionUID stops Java serialization from deriving a new one whenever the class
	 * changes, which would make older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 5294226803001108254L;

	/**
	 * cId defaults to 0 and every string to null when absent.
	 */
	private long cId;
	private String cName;
	private String cTitle;
	private String cOrg;
	private String cDetail;
	private String cDepartment;
	private String cHeadportrait;
	private String cIntroduction;

	public String getcHeadportrait() {
		return cHeadportrait;
	}

	public void setcHeadportrait(String cHeadportrait) {
		this.cHeadportrait = cHeadportrait;
	}

	public long getcId() {
		return cId;
	}

	public void setcId(long cId) {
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

	public String getcDetail() {
		return cDetail;
	}

	public void setcDetail(String cDetail) {
		this.cDetail = cDetail;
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

}
