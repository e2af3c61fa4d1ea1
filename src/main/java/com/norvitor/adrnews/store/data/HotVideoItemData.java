/*
 * Holds one video course entry: its id, title, author, type, pricing, preview flag, play and reply
 * counters, state, the user's like flag, its series and department, and subject and label lists.
 * It is a plain property bag with no logic. Labels appear twice, as a comma-separated id string
 * and as a list of VideoLabelSet objects, and nothing here keeps the two in step.
 */
package com.norvitor.adrnews.store.data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 此类描述的是：视频item
 */
public class HotVideoItemData implements Serializable {
    /**
     * A fixed id lets previously serialized instances still load after compatible field changes;
     * change it only when the class changes in an incompatible way.
     */
    private static final long serialVersionUID = 3260302901095782799L;
    private List<VideoSubjectSet> subjecList; //        专题内容集合
    private String cAuthor;               //		课程作者
    private long cId;                     //			课程编号
    private String cImage;                //课程图片
    /**
     * Here "1" means video and "2" means article, the reverse of ArticleListItemData's cType
     * codes.
     */
    private String cType;                 //			课程类型	1 视频 2 文章
    /**
     * cDoctorid and cOperator are int here but long in ArticleListItemData, so copying a long
     * value in needs a cast, which loses any value above 2147483647.
     */
    private int cDoctorid;                //		属于哪个医生
    /**
     * 0 marks an image-and-text course and any other value is the video length, unlike
     * ArticleListItemData, where cDuration is a 1 or 2 media code.
     */
    private int cDuration;                //                  0代表图文 非0表示视频时长
    private String cChargetype;           //		1 免费	2 收费
    /**
     * The price is in hundredths: 100 means 1 unit, so a value of 250 shows as 2.50; divide by
     * 100.0 rather than by 100 to keep the fraction.
     */
    private int cPrice;                   //			价格	100代表1元
    private String cState;                //			课程状态	0 草稿 1 上架 2 下架
    private String cPreview;              //			可预览	0 不可预览 1 预览
    private int cClickcount;              //			视频被播放次数
    private int cReplycount;              //			留言数
    private String cTitle;                //			课程标题
    private String cSummary;              //			摘要
    private String cPublishtimeStr;       //发布时间
    /**
     * The episode count is a String, so parse it before doing arithmetic; Integer.parseInt throws
     * NumberFormatException on a non-numeric value.
     */
    private String cCount;                //			课程总集数
    private int cOperator;                //			操作人
    /**
     * Split on "," to get the ids, e.g. "3,7,12" gives three ids; an empty string splits into one
     * empty element, so skip blanks before parsing.
     */
    private String labelIds;             //  知识标签ID 格式是 d,d,d,多个以英文逗号分隔
    private String cContent;             //视频内容
    private String agreeFlag;     //点赞标示 	0 未点赞	 1 已点赞
    private String cSource;          //出处
    private long cSeriesId;                //所属系列课程id
    private String cSharesource;            //分享源
    /**
     * Same comma-separated format as labelIds, e.g. "1,4,6" lists three departments.
     */
    private String cDepartment;				//所在科室,示例：1,4,6
    private List<VideoLabelSet> labelList;
    /**
     * 1 marks a single video course and 2 an album.
     */
    private int favoritesFlag;//收藏类型 1 视频课程 2 专辑

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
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

    public int getcDoctorid() {
        return cDoctorid;
    }

    public void setcDoctorid(int cDoctorid) {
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

    /**
     * getcTime and setcTime above use this field; where a field is declared inside a class has no
     * effect in Java.
     */
    private int cTime;                   //	视频时长	秒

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

    public List<VideoSubjectSet> getSubjecList() {
        return subjecList;
    }

    public void setSubjecList(List<VideoSubjectSet> subjecList) {
        this.subjecList = subjecList;
    }

    public List<VideoLabelSet> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<VideoLabelSet> labelList) {
        this.labelList = labelList;
    }
}
