/*
 * Serializable bean with a long id, three strings, a long operator value and a Date operate time,
 * all exposed through plain getters and setters.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.Date;

public class ArticleSubjectSet implements Serializable {
	private static final long serialVersionUID = -5213922520152178717L;
	private long cId;
	private String cSubjectcode;
	private String cRemark;
	private String cState;
	/**
	 * Primitive long fields start at 0, while the strings and the Date start as null.
	 */
	private long cOperator;
	private Date cOperatetime;

	public long getcId() {
		return cId;
	}


	public void setcId(long cId) {
		this.cId = cId;
	}


	/**
	 * The explicit no-argument constructor lets code create an empty instance and fill it through
	 * the setters.
	 */
	public ArticleSubjectSet() {
		super();
	}

	public String getcSubjectcode() {
		return cSubjectcode;
	}

	public void setcSubjectcode(String cSubjectcode) {
		this.cSubjectcode = cSubjectcode;
	}

	public String getcRemark() {
		return cRemark;
	}

	public void setcRemark(String cRemark) {
		this.cRemark = cRemark;
	}

	public String getcState() {
		return cState;
	}

	public void setcState(String cState) {
		this.cState = cState;
	}

	public long getcOperator() {
		return cOperator;
	}

	public void setcOperator(long cOperator) {
		this.cOperator = cOperator;
	}

	public Date getcOperatetime() {
		return cOperatetime;
	}

	public void setcOperatetime(Date cOperatetime) {
		this.cOperatetime = cOperatetime;
	}


}
