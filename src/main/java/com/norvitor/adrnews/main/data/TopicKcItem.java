/*
 * Serializable holder for one record's numeric id and five text fields, set and read only through
 * its getters and setters, with no behaviour of its own.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class TopicKcItem  implements Serializable{
	/**
	 * Primitive long, so an instance that was never set reports 0 rather than null.
	 */
	private long kcId;

	private String kcImage;

	/**
	 * Held as plain text; nothing here parses or checks its format.
	 */
	private String kcOperatetime;

	private String kcRemark;

	private String kcSpecialname;

	private String kcState;

	public long getKcId() {
		return kcId;
	}

	public void setKcId(long kcId) {
		this.kcId = kcId;
	}

	public String getKcImage() {
		return kcImage;
	}

	public void setKcImage(String kcImage) {
		this.kcImage = kcImage;
	}

	public String getKcOperatetime() {
		return kcOperatetime;
	}

	public void setKcOperatetime(String kcOperatetime) {
		this.kcOperatetime = kcOperatetime;
	}

	public String getKcRemark() {
		return kcRemark;
	}

	public void setKcRemark(String kcRemark) {
		this.kcRemark = kcRemark;
	}

	public String getKcSpecialname() {
		return kcSpecialname;
	}

	public void setKcSpecialname(String kcSpecialname) {
		this.kcSpecialname = kcSpecialname;
	}

	public String getKcState() {
		return kcState;
	}

	public void setKcState(String kcState) {
		this.kcState = kcState;
	}

}
