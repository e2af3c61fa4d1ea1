/*
 * Serializable data object that joins two groups of values in one record. The first group
 * describes a series: id, image, seriesname and remark. The second is a set of c-prefixed article
 * fields plus per-user favourite and agree flags and a click-state flag. Every accessor only
 * stores or returns its field. The field types are uneven: cClickcount and cReplycount are int
 * while cCount and cSharesource are String, and cDoctorid is a boxed Long that can be null while
 * the other numbers default to 0.
 */
package com.norvitor.adrnews.main.article.data;

import java.io.Serializable;

public class SeriesItemData implements Serializable {

    /**
     * 专题id
     */
    private long id;
    /**
     * 知识专题image
     */
    private String image;
    /**
     * 知识专题title
     */
    private String seriesname;
    /**
     * 知识专题简介
     */
    private String remark;


    /**
     * 作者
     */
    private String cAuthor;
    /**
     * 收费类型
     */
    private String cChargetype;
    /**
     * 点赞数
     */
    private int cClickcount;
    /**
     * 内容
     */
    private String cContent;
    /**
     * 阅读数
     */
    private String cCount;
    /**
     * 科室
     */
    private String cDepartment;
    /**
     * 医生id
     */
    private Long cDoctorid;
    /**
     * 时长
     */
    private int cDuration;
    /**
     * 文章id
     */
    private long cId;
    /**
     * 图片
     */
    private String cImage;
    /**
     * 销量
     */
    private int cOperator;
    /**
     * 预览内容
     */
    private String cPreview;
    /**
     * 价格
     */
    private int cPrice;
    /**
     * 发布时间
     */
    private String cPublishtimeStr;
    /**
     * 评论数
     */
    private int cReplycount;
    /**
     * 分享次数
     */
    private String cSharesource;
    /**
     * 文章来源
     */
    private String cSource;
    /**
     * 文章状态
     */
    private String cState;
    /**
     * 文章简介
     */
    private String cSummary;
    /**
     * 时间，相对
     */
    @SuppressWarnings("SpellCheckingInspection")
    private int cTime;
    /**
     * 文章标题
     */
    private String cTitle;
    /**
     * 是否为用户的收藏全部文章
     */
    private int favoritesFlag;
    /**
     * 是否点过赞
     */
    private String agreeFlag;
    /**
     * 标签id
     */
    private String labelIds;
    /**
     * 点击收藏后的变化状态
     *   0 默认
     *   1 收藏，变实心
     *   2  取消收藏，变为空心
     */
    private long flag;


    /**
     * This is the series id; the article id lives separately in cId, so code that needs one
     * record's key must choose the right one.
     */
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

    /**
     * Held as int while the related cCount is a String, so the two counts need different handling
     * before being compared or summed.
     */
    public int getcClickcount() {
        return cClickcount;
    }

    public void setcClickcount(int cClickcount) {
        this.cClickcount = cClickcount;
    }

    /**
     * A String, so it is returned as given, with no numeric parsing or validation done here.
     */
    public String getcCount() {
        return cCount;
    }

    public void setcCount(String cCount) {
        this.cCount = cCount;
    }

    /**
     * The only boxed number in this class; it returns null when no doctor id was set, and unboxing
     * it into a long then throws NullPointerException.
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
     * Stored as a plain int with no scaling or check in this class; negative or zero values pass
     * through unchanged.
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

    /**
     * Stored as an int with no conversion here; turning it into a displayable time is up to the
     * caller.
     */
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

    /**
     * This field is declared among the accessors rather than with the others, but it is still an
     * ordinary instance field and is included when the object is serialized.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private String cType;

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    /**
     * favoritesFlag is an int while agreeFlag below is a String, so the two flags are read with
     * different comparisons: numeric for this one, string equality for the other.
     */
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

    /**
     * Holds the label ids as one String rather than a collection, and this class does not parse
     * it.
     */
    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public long getFlag() {
        return flag;
    }

    /**
     * The setter accepts any long and does not limit the value to the 0, 1 and 2 states listed on
     * the field, so code that reads the flag has to handle other values itself.
     */
    public void setFlag(long flag) {
        this.flag = flag;
    }
}
