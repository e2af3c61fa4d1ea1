/*
 * Holds one article record as plain mutable state: each instance field has a getter and setter
 * that read or write it directly. There are no checks or conversions, and no defaults beyond
 * Java's 0, false and null. The class is Serializable with a fixed serialVersionUID, so its stream
 * form is tied to these field names and types. Renaming, retyping or removing a field changes how
 * older serialized copies map onto it. The two list fields hold ArticleLabelSet and
 * ArticleSubjectSet elements, and writing an instance with those lists set works only if the
 * elements are themselves serializable.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.List;

public class HotArticleItemData implements Serializable {

    // Fields

	private static final long serialVersionUID = 6371838574650307966L;
	private String cSharesource;
	private long cId;
	private String cTitle;
	private String cAuthor;
	
	private String cSource;

	/** 医生id */
	private long cDoctorid;

	private String cChargetype;
	/**
	 * Stored as a double, so a price such as 0.1 is held only as the nearest binary fraction. The
	 * video record keeps its price as an int instead.
	 */
	private double cPrice;
	private String cSummary;
	private String cPreview;
	private String cContent;
	/**
	 * An int, kept apart from the String publish time further down; nothing in this class converts
	 * between the two.
	 */
	private int cTime;
	private int cDuration;
	private int cClickcount;

    private String cImage;

	private int cReplycount;
	

	private String cType;

	/** 运营状态 */
	private String cState;
	/**
	 * A long here, while the video record stores its same-named field as an int.
	 */
	private long cOperator;
	/** 服务器返回的备注时间格式  */
	private String cOperatetime;

	/** 发布时间 */
	private String cPublishtimeStr;


	/**
	 * An int with no named constants here, so any int can be stored; a new instance starts at 0.
	 */
	private int favoritesFlag;

	//标签列表
	private  List<ArticleLabelSet> labelList;
	//分科列表
	private  List<ArticleSubjectSet> subjecList;



	public long getcId() {
		return cId;
	}

	public void setcId(long cId) {
		this.cId = cId;
	}

	public String getcTitle() {
		return cTitle;
	}

	public void setcTitle(String cTitle) {
		this.cTitle = cTitle;
	}

	public String getcAuthor() {
		return cAuthor;
	}

	public void setcAuthor(String cAuthor) {
		this.cAuthor = cAuthor;
	}

	public long getcDoctorid() {
		return cDoctorid;
	}

	public void setcDoctorid(long cDoctorid) {
		this.cDoctorid = cDoctorid;
	}

	/**
	 * Static, so it returns the class's stream version constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getcSharesource() {
		return cSharesource;
	}

	public void setcSharesource(String cSharesource) {
		this.cSharesource = cSharesource;
	}

	public String getcChargetype() {
		return cChargetype;
	}

	public void setcChargetype(String cChargetype) {
		this.cChargetype = cChargetype;
	}

	public double getcPrice() {
		return cPrice;
	}

	public void setcPrice(double cPrice) {
		this.cPrice = cPrice;
	}

	public String getcSummary() {
		return cSummary;
	}

	public void setcSummary(String cSummary) {
		this.cSummary = cSummary;
	}

	public String getcPreview() {
		return cPreview;
	}

	public void setcPreview(String cPreview) {
		this.cPreview = cPreview;
	}

	public String getcContent() {
		return cContent;
	}

	public void setcContent(String cContent) {
		this.cContent = cContent;
	}

	public int getcTime() {
		return cTime;
	}

	public void setcTime(int cTime) {
		this.cTime = cTime;
	}

	public int getcDuration() {
		return cDuration;
	}

	public void setcDuration(int cDuration) {
		this.cDuration = cDuration;
	}

	public int getcClickcount() {
		return cClickcount;
	}

	public void setcClickcount(int cClickcount) {
		this.cClickcount = cClickcount;
	}

	public String getcImage() {
		return cImage;
	}

	public void setcImage(String cImage) {
		this.cImage = cImage;
	}

	public int getcReplycount() {
		return cReplycount;
	}

	public void setcReplycount(int cReplycount) {
		this.cReplycount = cReplycount;
	}

	public String getcSource() {
		return cSource;
	}

	public void setcSource(String cSource) {
		this.cSource = cSource;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public String getcPublishtimeStr() {
		return cPublishtimeStr;
	}

	public void setcPublishtimeStr(String cPublishtimeStr) {
		this.cPublishtimeStr = cPublishtimeStr;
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

	public String getcOperatetime() {
		return cOperatetime;
	}

	public void setcOperatetime(String cOperatetime) {
		this.cOperatetime = cOperatetime;
	}

	public int getFavoritesFlag() {
		return favoritesFlag;
	}

	public void setFavoritesFlag(int favoritesFlag) {
		this.favoritesFlag = favoritesFlag;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that edits it edits this object's
	 * list; it is null until set.
	 */
	public List<ArticleLabelSet> getLabelList() {
		return labelList;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setLabelList(List<ArticleLabelSet> labelList) {
		this.labelList = labelList;
	}

	public List<ArticleSubjectSet> getSubjecList() {
		return subjecList;
	}

	public void setSubjecList(List<ArticleSubjectSet> subjecList) {
		this.subjecList = subjecList;
	}
}
