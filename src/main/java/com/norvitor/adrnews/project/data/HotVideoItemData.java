/*
 * Holds the data for one video entry: doctor details, purchase and favourite flags, counters,
 * price, text fields and two nested lists. Every field is reached only through a plain getter and
 * setter pair with no checks or conversion. The class is Serializable and pins serialVersionUID,
 * so instances can be written out and read back as long as the field types stay serializable.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 获取视频列表返回的单个数据类
 */
public class HotVideoItemData implements Serializable {
    /**
     * Java matches stored forms against this fixed serialVersionUID, so changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3260302901095782799L;

    private String doctorHeadportrait;

 	private String doctorOrg;

    private String doctorTitle;

    /**
     * purchaseFlag is a String while favoritesFlag is an int, so the two flags cannot be tested
     * the same way.
     */
    private String purchaseFlag;//视频是否购买

    /**
     * Primitive counters such as purchaseCount, cClickcount and cReplycount read 0 until set, so 0
     * cannot be told apart from a value that was never filled.
     */
    private int purchaseCount;

    private long cSeriesId;

    private String cAuthor; //视频作者,

    private String cChargetype;
    private int cClickcount;

    private int cReplycount;
    private String cSharesource;

    /**
     * cCount is held as a String even though the counters nearby are ints, so arithmetic on it
     * needs parsing.
     */
    private String cCount;	//打赏数,

    /**
     * Boxed Long, unlike the primitive cId and cSeriesId, so it can be null; assigning a null
     * getcDoctorid() result to a long throws NullPointerException.
     */
    private Long cDoctorid; //发布视频的医生

    /**
     * cDuration and cTime are plain ints with no unit fixed by this class.
     */
    private int cDuration; //长度，

    private long cId;

    private String cImage; //视频首张图,

    private String cName;

    private int cOperator;

    private String cPreview; //预览

    /**
     * Stored as a double, so a value like 0.1 is a binary approximation and summing several prices
     * can show small rounding errors.
     */
    private double cPrice;

    /**
     * Publish time is stored as a preformatted String, so no date parsing happens here.
     */
    private String  cPublishtimeStr; //发布时间,

    private String cTitle; //标题,

    private String cDepartment;

    private String cSource; //源地址,

    private String cState;

    private String cSummary; //摘要,

    private int cTime;

    private String cType;

    private int favoritesFlag;
    /**
     * labelIds is a single String, separate from labelList; nothing here keeps the two in step.
     */
    private String labelIds;

    /**
     * Both nested lists are null until their setters run.
     */
    private List<SubjecList> subjecList;

    private List<VideoLabelSet> labelList;
    /**
     * agreeFlag is a String like purchaseFlag, not an int like favoritesFlag.
     */
    private String agreeFlag;
    private String cContent;

	/**
	 * Accessor names keep the lowercase c right after get or set, as in getcName for cName; new
	 * accessors for c-prefixed fields follow the same casing.
	 */
	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getDoctorHeadportrait() {
		return doctorHeadportrait;
	}

	public void setDoctorHeadportrait(String doctorHeadportrait) {
		this.doctorHeadportrait = doctorHeadportrait;
	}

	public String getDoctorOrg() {
		return doctorOrg;
	}

	public void setDoctorOrg(String doctorOrg) {
		this.doctorOrg = doctorOrg;
	}

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}

	public int getPurchaseCount() {
		return purchaseCount;
	}

	public void setPurchaseCount(int purchaseCount) {
		this.purchaseCount = purchaseCount;
	}

	public String getPurchaseFlag() {
		return purchaseFlag;
	}

	public void setPurchaseFlag(String purchaseFlag) {
		this.purchaseFlag = purchaseFlag;
	}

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

    public String getcCount() {
        return cCount;
    }

    public void setcCount(String cCount) {
        this.cCount = cCount;
    }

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
     * Returns the raw double with no rounding or currency formatting.
     */
    public double getcPrice() {
        return cPrice;
    }

    public void setcPrice(double cPrice) {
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

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object too.
     */
    public List<SubjecList> getSubjecList() {
        return subjecList;
    }

    public void setSubjecList(List<SubjecList> subjecList) {
        this.subjecList = subjecList;
    }

    public List<VideoLabelSet> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<VideoLabelSet> labelList) {
        this.labelList = labelList;
    }

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }
}
