/*
 * Holds one video entry's scalar fields plus two lists, one of label beans and one of classify
 * beans. It works only through getters and setters. The boxed fields stay null when unset, while
 * favoritesFlag is a primitive and reads 0. The list setters keep the caller's list object rather
 * than a copy, so the caller and this bean share later changes to it.
 */
package com.norvitor.adrnews.video.data;

import java.io.Serializable;
import java.util.List;

public class SeriesvideoList implements Serializable {

	/**
	 * The id is a boxed Long and stays null until set.
	 */
	private Long cId;

	private String cTitle;// 标题

	private String cAuthor;// 作者

	private Long cDoctorid;// 所属医生

	private String cSource;// 来源

	private String cType;// 类型

	private String cSharesource;// 分享来源

	private String cChargetype;// 收费类型

	/**
	 * The price is a Double, so fractional amounts are held as binary floating point, and the
	 * value is null when unset.
	 */
	private Double cPrice;// 费用

	private String cSummary;// 摘要

	private String cPreview;// 预览

	private String cContent;// 内容

	/**
	 * cTime, cDuration, cClickcount and cReplycount are boxed Integers. Reading one into an int
	 * while it is null throws NullPointerException.
	 */
	private Integer cTime;// 时间

	private Integer cDuration;// 时长

	private Integer cClickcount;// 观看次数/阅读次数 浏览

	private String cImage;// 缩略图地址

	private Integer cReplycount;// 回复次数/评论次数

	/**
	 * The publish time is stored as ready-made text, with no parsing here.
	 */
	private String cPublishtimeStr;// 发布时间  页面展示

	private String cState;// 状态

	private Long cOperator; // 操作人

	private Long cSeriesId; // 系列id

	private Long cAgreeid;// 点赞id

	/**
	 * The sort value is kept as a String, so any comparison on it follows text order, where "10"
	 * comes before "9".
	 */
	private String sort;// 排序

	/**
	 * Because this is a primitive int, an unset flag reads 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int favoritesFlag; // 是否为用户收藏的视频。标志

	/**
	 * Both lists are held by reference: the setter keeps the given list and the getter returns
	 * that same object.
	 */
	private List<DoctorInfoLabelBean> labelList; //标签数据

	private List<ClassifyBean> classifyList; // 分类数据

	/**
	 * The agree flag is kept as a String, with no conversion to a boolean or number.
	 */
	private String agreeFlag; // 用户关注状态。

	public Long getcId() {
		return cId;
	}

	public void setcId(Long cId) {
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

	public Long getcDoctorid() {
		return cDoctorid;
	}

	public void setcDoctorid(Long cDoctorid) {
		this.cDoctorid = cDoctorid;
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

	public Double getcPrice() {
		return cPrice;
	}

	public void setcPrice(Double cPrice) {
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

	public Integer getcTime() {
		return cTime;
	}

	public void setcTime(Integer cTime) {
		this.cTime = cTime;
	}

	public Integer getcDuration() {
		return cDuration;
	}

	public void setcDuration(Integer cDuration) {
		this.cDuration = cDuration;
	}

	public Integer getcClickcount() {
		return cClickcount;
	}

	public void setcClickcount(Integer cClickcount) {
		this.cClickcount = cClickcount;
	}

	public String getcImage() {
		return cImage;
	}

	public void setcImage(String cImage) {
		this.cImage = cImage;
	}

	public Integer getcReplycount() {
		return cReplycount;
	}

	public void setcReplycount(Integer cReplycount) {
		this.cReplycount = cReplycount;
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

	public Long getcOperator() {
		return cOperator;
	}

	public void setcOperator(Long cOperator) {
		this.cOperator = cOperator;
	}

	public Long getcSeriesId() {
		return cSeriesId;
	}

	public void setcSeriesId(Long cSeriesId) {
		this.cSeriesId = cSeriesId;
	}

	public Long getcAgreeid() {
		return cAgreeid;
	}

	public void setcAgreeid(Long cAgreeid) {
		this.cAgreeid = cAgreeid;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * This getter returns 0 when the flag was never set.
	 */
	public int getFavoritesFlag() {
		return favoritesFlag;
	}

	public void setFavoritesFlag(int favoritesFlag) {
		this.favoritesFlag = favoritesFlag;
	}

	/**
	 * Editing the returned list changes this bean's labels directly.
	 */
	public List<DoctorInfoLabelBean> getLabelList() {
		return labelList;
	}

	/**
	 * Passing null clears the labels, and later reads then return null.
	 */
	public void setLabelList(List<DoctorInfoLabelBean> labelList) {
		this.labelList = labelList;
	}

	public List<ClassifyBean> getClassifyList() {
		return classifyList;
	}

	/**
	 * The classify list is shared with the caller in the same way as the label list.
	 */
	public void setClassifyList(List<ClassifyBean> classifyList) {
		this.classifyList = classifyList;
	}

	public String getAgreeFlag() {
		return agreeFlag;
	}

	/**
	 * The value is stored as given, with no check against a set of allowed values.
	 */
	public void setAgreeFlag(String agreeFlag) {
		this.agreeFlag = agreeFlag;
	}
}
