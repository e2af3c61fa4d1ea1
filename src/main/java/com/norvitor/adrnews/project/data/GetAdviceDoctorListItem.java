/*
 * One doctor available for consultation: id, name, avatar, city, organization, title, introduction
 * and price. The list response holds a List of these, and the explicit serialVersionUID keeps
 * stored copies readable after compatible edits.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 可咨询的医生
 */
public class GetAdviceDoctorListItem implements Serializable {

	/**
	 * Changing this value makes previously serialized items fail to deserialize.
	 */
	private static final long serialVersionUID = -8548296627335399760L;

	/**
	 * A primitive long, so a missing id reads as 0.
	 */
	private long id;
	private String name;
	/**
	 * Avatar reference kept as a plain String; its format is whatever the data source supplies.
	 */
	private String headportrait;
	private String city;
	private String org;
	private String title;
	private String introduction;
	/**
	 * Price is text, not a number; parse it before doing any arithmetic or numeric comparison.
	 */
	private String price;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
