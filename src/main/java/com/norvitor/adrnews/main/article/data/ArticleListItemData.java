/*
 * Carries one article's data as plain fields with getters and setters, and ArticleListAdapter
 * reads from it to fill a row: title, summary, image name, counts and agree count. Primitive
 * fields read 0 until set and object fields read null, so a missing count shows as "0" and a
 * missing string as empty text in that adapter. Because it is Serializable, an instance can be
 * written out with Java serialization together with its label and subject lists, provided their
 * element types are serializable too.
 */
package com.norvitor.adrnews.main.article.data;

import java.io.Serializable;
import java.util.List;

public class ArticleListItemData implements Serializable {
	
    /** 文章ID */
    private long cId;
    
    /** 文章标题 */
	private String cTitle;

    /** 作者 */
	private String cAuthor;

    /** 作者id */
    private long cDoctorid;
    
    /** 来源 */
	private String cSource;

    /** 收藏 */
    private int favoritesFlag;

    /** 类型 */
	private String cType;
	
    /** 分享来源 */
	private String cSharesource;
	
    /** 权限 */
	private String cChargetype;
	
    /** 价格 */
	private double cPrice;
	
    /** 摘要 */
	private String cSummary;
	
    /** 正文 */
    private String cContent;
    
    /** 阅读时间 */
    private int cTime;
    
    /** 视频时长 */
    private int cDuration;
    
    /** 阅览量 */
    private int cClickcount;
	
    /** 文章图标 */
	private String cImage;
	
    /** 评论数 */
    private int cReplycount;
    
    /** 文章状态 */
	private String cState;
	
    /** 操作人 */
    private long cOperator;
    
    /** 求实标签 */
    private List<LabelList> labelList;
    
    /** 专项科室 */
    private List<SubjecList> subjecList;
    
    /** 返回标识 */
    private int flag;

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
     * An int that reads 0 until set; nothing here limits it to particular values.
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

	/**
	 * ArticleListAdapter puts this in the row's summary view; null leaves that view empty.
	 */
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

	/**
	 * Returned as int, and ArticleListAdapter turns it into text by string concatenation.
	 */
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

	/**
	 * ArticleListAdapter shows this as text, so a value of 1200 appears as "1200", with no
	 * grouping separators.
	 */
	public int getcClickcount() {
		return cClickcount;
	}

	public void setcClickcount(int cClickcount) {
		this.cClickcount = cClickcount;
	}

	/**
	 * Holds only the file name part: ArticleListAdapter appends it to a fixed upload path to build
	 * the image URL, so a null here produces a URL that ends in "null".
	 */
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
	 * Returns the stored list itself, so changes made through it alter this item.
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

	/**
	 * Keeps the caller's list reference, so later edits by the caller show up here.
	 */
	public void setSubjecList(List<SubjecList> subjecList) {
		this.subjecList = subjecList;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}


    /** 点赞标识 */
    private String agreeFlag;

    /** 点赞数 */
    private long agreecount;

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    /**
     * A long, so a count past the int range still fits; it reads 0 until set.
     */
    public long getAgreecount() {
        return agreecount;
    }

    public void setAgreecount(long agreecount) {
        this.agreecount = agreecount;
    }
}
