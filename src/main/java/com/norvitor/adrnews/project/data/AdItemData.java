/*
 * Serializable bean for one advert entry: numeric ids cAdid and cId, a cSort integer, and string
 * fields for type, home display, image and title. Each value is read and written only through its
 * paired getter and setter.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class AdItemData implements Serializable {


	/**
	 * A fixed serialVersionUID lets serialized forms still load after class changes, as long as
	 * this value stays the same.
	 */
	private static final long serialVersionUID = 1873785474852570499L;
	private long cAdid;
	private String cAdtype;
	private String cHomedisplay;
	private long cId;
	private String cImage;
	/**
	 * Primitive int, so an unset sort value reads as 0 rather than null.
	 */
	private int cSort;
	private String cTitle;

	public String getcTitle() {
		return cTitle;
	}

	public void setcTitle(String cTitle) {
		this.cTitle = cTitle;
	}

	public long getcAdid() {
		return cAdid;
	}

	public void setcAdid(long cAdid) {
		this.cAdid = cAdid;
	}

	public String getcAdtype() {
		return cAdtype;
	}

	public void setcAdtype(String cAdtype) {
		this.cAdtype = cAdtype;
	}

	public String getcHomedisplay() {
		return cHomedisplay;
	}

	public void setcHomedisplay(String cHomedisplay) {
		this.cHomedisplay = cHomedisplay;
	}

	public long getcId() {
		return cId;
	}

	public void setcId(long cId) {
		this.cId = cId;
	}

	public String getcImage() {
		return cImage;
	}

	public void setcImage(String cImage) {
		this.cImage = cImage;
	}

	public int getcSort() {
		return cSort;
	}

	public void setcSort(int cSort) {
		this.cSort = cSort;
	}

}
