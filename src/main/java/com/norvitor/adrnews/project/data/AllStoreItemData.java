/*
 * Carries one favourited entry of the collection list, delivered inside AllStoreResponseData, as
 * plain state with one getter and setter per field and no validation. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape. Adding or removing a field
 * therefore makes copies serialized before the change unreadable.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 收藏列表中的一项：type 为 "0" 是文章，"1" 是视频
 */
public class AllStoreItemData implements Serializable {

	private long id;
	private String type;
	private long seriesId;
	private String title;
	private String summary;
	private String image;
	private String cPreview;
	/**
	 * This is a boxed Long, unlike the other ids, so it can be null. Unboxing it into a long
	 * without a check throws NullPointerException.
	 */
	private Long cDoctorid;
	private int clickCount;
	private long agreeCount;
	private int cReplycount;
	/**
	 * It is held as a String while flag below is a long, so it is compared as text with equals,
	 * not numerically.
	 */
	private String agreeFlag;
	private long flag;
	private String seriesname;
	private String remark;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(long seriesId) {
		this.seriesId = seriesId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * With the lowercase c after get, the JavaBeans property name is cPreview, matching the field.
	 * A getter named getCPreview would yield CPreview instead.
	 */
	public String getcPreview() {
		return cPreview;
	}

	public void setcPreview(String cPreview) {
		this.cPreview = cPreview;
	}

	public Long getcDoctorid() {
		return cDoctorid;
	}

	public void setcDoctorid(Long cDoctorid) {
		this.cDoctorid = cDoctorid;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public long getAgreeCount() {
		return agreeCount;
	}

	public void setAgreeCount(long agreeCount) {
		this.agreeCount = agreeCount;
	}

	public int getcReplycount() {
		return cReplycount;
	}

	public void setcReplycount(int cReplycount) {
		this.cReplycount = cReplycount;
	}

	public String getAgreeFlag() {
		return agreeFlag;
	}

	public void setAgreeFlag(String agreeFlag) {
		this.agreeFlag = agreeFlag;
	}

	public long getFlag() {
		return flag;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
