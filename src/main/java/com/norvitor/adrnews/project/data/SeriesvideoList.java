/*
 * Holds one video within a series: content fields under c-prefixed names, a series id, a sort key,
 * user flags, and two attached lists of labels and classifications. It is a plain bean with one
 * getter and one setter per field and no logic. Most values are boxed types, so anything not set
 * reads as null rather than 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

import com.norvitor.adrnews.video.data.DoctorClassifyBean;

public class SeriesvideoList implements Serializable {


    /**
     * Held as Long, not long, so an unset id is null; SeriesItemData keeps its cId as a primitive
     * that reads as 0.
     */
    private Long cId;
    private String cTitle;
    private String cAuthor;
    private Long cDoctorid;
    private String cSource;
    private String cType;
    private String cSharesource;
    private String cChargetype;
    /**
     * cPrice is a nullable Double here, whereas SeriesItemData stores an int; a price like 12.5
     * fits here but would become 12 if cast to int when copied there.
     */
    private Double cPrice;
    private String cSummary;
    private String cPreview;
    private String cContent;
    /**
     * cTime, cDuration, cClickcount and cReplycount are Integer; auto-unboxing a null one, as in
     * int d = v.getcDuration();, throws NullPointerException, so check for null first.
     */
    private Integer cTime;
    private Integer cDuration;
    private Integer cClickcount;
    private String cImage;
    private Integer cReplycount;
    private String cPublishtimeStr;
    private String cState;
    private Long cOperator;
    /**
     * cSeriesId, like cId and the other Long ids, stays null until set; compare with equals rather
     * than ==, since two Long values of 1000 may be distinct objects and fail ==.
     */
    private Long cSeriesId;
    private Long cAgreeid;
    /**
     * sort is a String, so if compared as text "10" comes before "9".
     */
    private String sort;
    /**
     * The only primitive field: it reads as 0 until set, while agreeFlag beside it is a String
     * that reads as null.
     */
    private int favoritesFlag;
    private String agreeFlag;

    /**
     * Both list setters store the caller's list reference, so later changes to that list show
     * through the getter.
     */
    private List<VideoLabelSet> labelList;

    /**
     * Uses DoctorClassifyBean from the video.data package, unlike the other types here.
     */
    private List<DoctorClassifyBean> classifyList;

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

    public int getFavoritesFlag() {
        return favoritesFlag;
    }

    public void setFavoritesFlag(int favoritesFlag) {
        this.favoritesFlag = favoritesFlag;
    }

    public List<VideoLabelSet> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<VideoLabelSet> labelList) {
        this.labelList = labelList;
    }

    public List<DoctorClassifyBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<DoctorClassifyBean> classifyList) {
        this.classifyList = classifyList;
    }

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }
}
