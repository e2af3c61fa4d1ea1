/*
 * Serializable bean with two long values, id and operator, and four strings, each exposed through
 * a plain getter and setter whose names match the fields, including the spellings summany and
 * operatetionStr.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class CooperationListItem implements Serializable {
	/**
	 * Being primitive, id and operator read as 0 when never set, so 0 cannot be told apart from a
	 * missing value.
	 */
	private long id;
	private String cooperationname;
	private String summany;
	private String image;
	private long operator;
	private String operatetionStr;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getCooperationname() {
		return cooperationname;
	}
	public void setCooperationname(String cooperationname) {
		this.cooperationname = cooperationname;
	}
	public String getSummany() {
		return summany;
	}
	public void setSummany(String summany) {
		this.summany = summany;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public long getOperator() {
		return operator;
	}
	public void setOperator(long operator) {
		this.operator = operator;
	}
	public String getOperatetionStr() {
		return operatetionStr;
	}
	public void setOperatetionStr(String operatetionStr) {
		this.operatetionStr = operatetionStr;
	}
	

}
