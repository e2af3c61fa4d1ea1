/*
 * Serializable bean for one article entry: identifiers, text fields, price and timing numbers,
 * counters, nested LabelList and SubjecList lists, and several per-user flags. Every value moves
 * only through its paired getter and setter, and nothing is computed or validated. Until they are
 * set, the primitive fields read 0 and the object fields, including both lists and pdfPage, read
 * null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class ArticleListItemData implements Serializable {
	private long cId;
	private String cTitle;
	private String cAuthor;
	private long cDoctorid;
	private String cSource;
	private String cType;
	private String cSharesource;
	private String cChargetype;
	private double cPrice;
	private String cSummary;
	private String cContent;
	/**
	 * cTime and cDuration are plain ints with no unit stated in this class, and both read 0 until
	 * set.
	 */
	private int cTime;
	private int cDuration;
	private int cClickcount;
	private String cImage;
	private int cReplycount;
	private String cState;
	private long cOperator;
	private List<LabelList> labelList;
	private List<SubjecList> subjecList;
	/**
	 * flag, agreeFlag and favoritesFlag have different types (int, String, int), so each must be
	 * compared in its own way; for example, agreeFlag needs equals rather than ==.
	 */
	private int flag;
	private String agreeFlag;//点赞
	/**
	 * A long, unlike the int counters above it such as cClickcount and cReplycount.
	 */
	private long agreecount;//点赞总数
	private String htmlUrl;
	/**
	 * Boxed Integer, so unlike the int fields it can be null, and that null tells an unset page
	 * count apart from 0.
	 */
	private Integer pdfPage;
	private int favoritesFlag;// 是否收藏

	public Integer getPdfPage() {
		return pdfPage;
	}

	public void setPdfPage(Integer pdfPage) {
		this.pdfPage = pdfPage;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	/**
	 * The lowercase letter after get means the JavaBeans naming rules yield a property named cId
	 * for this getter and its setter.
	 */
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

	public String getcSource() {
		return cSource;
	}
	
	/**
	 * The favorites accessors sit between getcSource and setcSource; their position has no effect
	 * on behaviour.
	 */
	public int getFavoritesFlag() {
		return favoritesFlag;
	}

	public void setFavoritesFlag(int favoritesFlag) {
		this.favoritesFlag = favoritesFlag;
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

	/**
	 * The list getters return the stored reference itself, so changes a caller makes to the
	 * returned list show up in this object.
	 */
	public List<LabelList> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<LabelList> labelList) {
		this.labelList = labelList;
	}

	public List<SubjecList> getSubjecList() {
		return subjecList;
	}

	public void setSubjecList(List<SubjecList> subjecList) {
		this.subjecList = subjecList;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getAgreeFlag() {
		return agreeFlag;
	}

	public void setAgreeFlag(String agreeFlag) {
		this.agreeFlag = agreeFlag;
	}

	public long getAgreecount() {
		return agreecount;
	}

	public void setAgreecount(long agreecount) {
		this.agreecount = agreecount;
	}

	
}
