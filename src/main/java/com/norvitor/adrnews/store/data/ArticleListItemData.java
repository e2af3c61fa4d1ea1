/*
 * Holds one article entry for list display: its id, title, author, source, type, pricing, summary
 * and content, counters and state, the user's like flag, a flag marking it as new, and the
 * attached label and subject lists. Each field is a plain property with a getter and setter and no
 * logic, so the codes noted beside the fields are read and written only by callers. The class is
 * Serializable, so an instance can be stored or passed as a whole.
 */
package com.norvitor.adrnews.store.data;

import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.main.article.data.SubjecList;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized copies will then fail to load.
 */
public class ArticleListItemData implements Serializable {
    /**
     * flag is an int, but agreeFlag holds the same kind of 0/1 code as a String, so test agreeFlag
     * with "1".equals(...), not with == 1.
     */
    private int flag;                 //新增标识	0.不是新增数据    1 新增数据
    private String agreeFlag;        //点赞标记		 0.没有点赞   1.已经点赞
    private long agreecount;           //点赞数
    private long cId;                  //文章编号
    private String cTitle;             //文章标题
    private String cAuthor;            //文章作者
    private long cDoctorid;            //医生id
    private String cSource;            //文章出处
    /**
     * The type code is a String, "2" for an article and "1" for a video, so compare it with
     * equals.
     */
    private String cType;              //文章类型	2 文章 1 视频
    private String cSharesource;       //分享源
    /**
     * cChargetype is "1" for free and "2" for charged; cPrice is a double here, while
     * HotVideoItemData keeps its price as an int in hundredths.
     */
    private String cChargetype;        //收费类型 1 免费	2 收费
    private double cPrice;             //价格
    private String cSummary;           //简介
    private String cContent;           //文章内容
    /**
     * A cTime of 0 marks an image-and-text article, and any other value is a length in seconds;
     * cDuration's 1 or 2 (audio or video) only applies when cTime is non-zero.
     */
    private int cTime;                 //时长  秒 0 代表图文
    private int cDuration;             //1 音频 2 视频
    private int cClickcount;           //点击量
    private String cImage;             //封面
    private int cReplycount;           //评论量
    /**
     * The state is a String code: "0" draft, "1" on shelf, "2" off shelf.
     */
    private String cState;             //文章状态 0 草稿 1 上架 2 下架
    private long cOperator;            //操作人
    /**
     * Both lists stay null until their setters are called, so check them for null before
     * iterating.
     */
    private List<LabelList> labelList;
    private List<SubjecList> subjecList;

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
}
