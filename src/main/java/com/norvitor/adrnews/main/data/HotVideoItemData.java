/*
 * Holds one video record as plain mutable state, with a getter and setter for each instance field
 * that read and write it directly. Unlike the article record, the doctor id is a boxed Long that
 * can be null, the price is an int and the like count is a String. The class is Serializable with
 * a fixed serialVersionUID, so changing field names or types affects how older serialized copies
 * are read. The label and subject lists hold VideoLabelSet and VideoSubjectSet elements, which
 * must themselves be serializable for an instance with those lists set to be written.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.List;

public class HotVideoItemData implements Serializable {
	private static final long serialVersionUID = 3260302901095782799L;
	private String cAuthor;
	/** 是否免费 */
	private String cChargetype;
	/** 浏览次数 */
	private int cClickcount;
	/** 点赞数 */
	private String cCount;
	/** 医生id */
	private Long cDoctorid;
	/** 视频时长 */
	private int cDuration;
	/** id */
	private long cId;
	/** 封面图URL地址 */
	private String cImage;
	/** 删除标识 0有效 1无效  */
	private int cOperator;
	/** 摘要 */
	private String cPreview;
	/** 价格 */
	private int cPrice;
	/** 发布时间 */
	private String cPublishtimeStr;
	/** 描述 */
	private String cContent;
	/** 留言量 */
	private int cReplycount;
	/** 分享途径 */
	private String cSharesource;
	/** 所属部门 */
	private String cDepartment;
	/** 数据来源 */
	private String cSource;
	/** 运营状态 */
	private String cState;
	/**
	 * Plain text with no length limit or check in this class.
	 */
	private String cSummary;
	/** 发布时间 */
	private int cTime;
	private String cTitle;
	/** 文章类型   原创  转载*/
	private String cType;

	//标签列表
	private  List<VideoLabelSet> labelList;
	//分科列表
	private  List<VideoSubjectSet> subjecList;

	//标签ID集合
	private String labelIds;


	/**
	 * An int that starts at 0 and accepts any value; no constants for it are defined here.
	 */
	private int favoritesFlag;


	/**系列ID*/
	private long   cSeriesId;

	/**是否能点赞*/
	private  String agreeFlag;

	/**
	 * Returns 0 until the series id is set, since the field is a primitive long.
	 */
	public long getcSeriesId() {
		return cSeriesId;
	}

	public void setcSeriesId(long cSeriesId) {
		this.cSeriesId = cSeriesId;
	}



	public String getcAuthor() {
		return cAuthor;
	}

	public void setcAuthor(String cAuthor) {
		this.cAuthor = cAuthor;
	}

	public String getcChargetype() {
		return cChargetype;
	}

	public void setcChargetype(String cChargetype) {
		this.cChargetype = cChargetype;
	}

	public int getcClickcount() {
		return cClickcount;
	}

	public void setcClickcount(int cClickcount) {
		this.cClickcount = cClickcount;
	}

	/**
	 * Kept as a String, so a count must be parsed before any arithmetic, and it can be null.
	 */
	public String getcCount() {
		return cCount;
	}

	public void setcCount(String cCount) {
		this.cCount = cCount;
	}

	/**
	 * Returns the boxed Long as stored, which is null when never set; assigning that to a long
	 * unboxes it and throws NullPointerException.
	 */
	public Long getcDoctorid() {
		return cDoctorid;
	}

	public void setcDoctorid(Long cDoctorid) {
		this.cDoctorid = cDoctorid;
	}

	public int getcDuration() {
		return cDuration;
	}

	public void setcDuration(int cDuration) {
		this.cDuration = cDuration;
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

	public int getcOperator() {
		return cOperator;
	}

	public void setcOperator(int cOperator) {
		this.cOperator = cOperator;
	}

	public String getcPreview() {
		return cPreview;
	}

	public void setcPreview(String cPreview) {
		this.cPreview = cPreview;
	}

	/**
	 * An int, while the article record keeps its price as a double, so fractional prices cannot be
	 * held here.
	 */
	public int getcPrice() {
		return cPrice;
	}

	public void setcPrice(int cPrice) {
		this.cPrice = cPrice;
	}

	public String getcPublishtimeStr() {
		return cPublishtimeStr;
	}

	public void setcPublishtimeStr(String cPublishtimeStr) {
		this.cPublishtimeStr = cPublishtimeStr;
	}

	public String getcContent() {
		return cContent;
	}

	public void setcContent(String cContent) {
		this.cContent = cContent;
	}

	public int getcReplycount() {
		return cReplycount;
	}

	public void setcReplycount(int cReplycount) {
		this.cReplycount = cReplycount;
	}

	public String getcSharesource() {
		return cSharesource;
	}

	public void setcSharesource(String cSharesource) {
		this.cSharesource = cSharesource;
	}

	public String getcDepartment() {
		return cDepartment;
	}

	public void setcDepartment(String cDepartment) {
		this.cDepartment = cDepartment;
	}

	public String getcSource() {
		return cSource;
	}

	public void setcSource(String cSource) {
		this.cSource = cSource;
	}

	public String getcState() {
		return cState;
	}

	public void setcState(String cState) {
		this.cState = cState;
	}

	public String getcSummary() {
		return cSummary;
	}

	public void setcSummary(String cSummary) {
		this.cSummary = cSummary;
	}

	public int getcTime() {
		return cTime;
	}

	public void setcTime(int cTime) {
		this.cTime = cTime;
	}

	public String getcTitle() {
		return cTitle;
	}

	public void setcTitle(String cTitle) {
		this.cTitle = cTitle;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public int getFavoritesFlag() {
		return favoritesFlag;
	}

	public void setFavoritesFlag(int favoritesFlag) {
		this.favoritesFlag = favoritesFlag;
	}

	/**
	 * A single String kept apart from labelList; nothing here keeps the two in step.
	 */
	public String getLabelIds() {
		return labelIds;
	}

	public void setLabelIds(String labelIds) {
		this.labelIds = labelIds;
	}

	public List<VideoSubjectSet> getSubjecList() {
		return subjecList;
	}

	public void setSubjecList(List<VideoSubjectSet> subjecList) {
		this.subjecList = subjecList;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this object's list; it is null
	 * until set.
	 */
	public List<VideoLabelSet> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<VideoLabelSet> labelList) {
		this.labelList = labelList;
	}

	/**
	 * A String rather than a boolean, so callers compare text; it is null until set.
	 */
	public String getAgreeFlag() {
		return agreeFlag;
	}

	public void setAgreeFlag(String agreeFlag) {
		this.agreeFlag = agreeFlag;
	}
}
