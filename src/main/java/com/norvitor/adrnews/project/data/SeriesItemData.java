/*
 * Holds one series entry together with the fields of one content item, mostly under c-prefixed
 * names, plus favorites and agree flags. It is a plain bean: every field has one getter and one
 * setter that store and return the value as given, with no checks or shared state. Primitive
 * fields read as 0 until set, while String fields and the boxed cDoctorid read as null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class SeriesItemData implements Serializable {
    private long id;
    private String image;
    private String seriesname;
    private String remark;
    /**
     * Counts and sizes such as cClickcount, cReplycount, cDuration, cTime and cPrice are ints, but
     * cCount below is a String, so it cannot be used in arithmetic without parsing.
     */
    private int cClickcount;
    private String cContent;
    private String cSharesource;
    private long cId;
    private String doctorname;
    private int cReplycount;
    private String cSummary;
    private String cTitle;
    private String cDepartment;
    private String cType;
    private String cAuthor;
    private String cCount;
    private String cImage;
    private String cSource;
    private String cState;
    /**
     * favoritesFlag is an int and agreeFlag a String, so the two flags are tested differently: a
     * number comparison for one, a string comparison for the other.
     */
    private int favoritesFlag;
    private String agreeFlag;
    /**
     * A single String, not a list; nothing here splits it into separate ids.
     */
    private String labelIds;
    /**
     * flag is a long, unlike the int favoritesFlag, so an unset value reads as 0L.
     */
    private long flag;
    private String operatetimeStr;
    private String cPublishtimeStr;
    private String cChargetype;
    private int cDuration;
    private int cOperator;
    private String cPreview;
    /**
     * cPrice is an int here, while SeriesvideoList holds its cPrice as a nullable Double; copying
     * between the two needs a conversion and a null check.
     */
    private int cPrice;
    private int cTime;
    /**
     * The only boxed field: it reads as null until set, and unboxing it into a long, as in long d
     * = item.getcDoctorid();, throws NullPointerException.
     */
    private Long cDoctorid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    /**
     * Accessors use a lowercase c after get or set; under JavaBeans naming getcAuthor maps to the
     * property cAuthor, whereas renaming it getCAuthor would map to CAuthor, which changes how
     * tools that read bean properties match this field.
     */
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

    public String getcContent() {
        return cContent;
    }

    public void setcContent(String cContent) {
        this.cContent = cContent;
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

    public String getcDepartment() {
        return cDepartment;
    }

    public void setcDepartment(String cDepartment) {
        this.cDepartment = cDepartment;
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

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    /**
     * Returns the time text as it was set; no parsing happens here.
     */
    public String getOperatetimeStr() {
        return operatetimeStr;
    }

    public void setOperatetimeStr(String operatetimeStr) {
        this.operatetimeStr = operatetimeStr;
    }
}
