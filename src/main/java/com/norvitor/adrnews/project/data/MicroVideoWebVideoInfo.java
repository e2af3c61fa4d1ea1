/*
 * Describes one web video with its id and title, author and doctor id, source, type, share source,
 * charge type and price. It also holds the summary, preview and content address, length and
 * counters, image, label and column id strings, share link, operator, remark, and a nickname and
 * avatar. Each field has a plain getter and setter with no checks or computed values. The numeric
 * fields use boxed types (Long, Double, Integer), so any of them may be null when not set, and
 * unboxing such a value in caller code throws NullPointerException.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 *
 * 微视频信息
 */
public class MicroVideoWebVideoInfo implements Serializable {
    /**
     * videoId and videoDoctorid are separate Long ids, and neither is derived from the other.
     */
    private Long	videoId	;	//WebVideoId
    private String	videoTitle	;	//标题
    private String	videoAuthor	;	//作者
    private Long	videoDoctorid	;	//医生Id
    private String	videoSource	;	//视频来源
    private String	videoType	;	//视频类型
    private String	videoSharesource	;	//视频共享来源
    private String	videoChargetype	;	//收费类型
    /**
     * videoPrice is a Double and so holds binary floating point, which stores an amount such as
     * 0.1 only approximately; round before display or equality checks.
     */
    private Double	videoPrice	;	//价格
    private String	videoSummary	;	//摘要
    private String	videoPreview	;	//视频预览
    private String	videoContent	;	//视频内容（网络视频地址）
    /**
     * videoTime and videoDuration are independent Integer fields, neither computed from the other,
     * so each must be set on its own.
     */
    private Integer	videoTime	;	//视频长度(秒)
    private Integer	videoDuration	;	//视频时长
    /**
     * The click and reply counts are stored as given, and nothing in this class increments them.
     */
    private Integer	videoClickcount	;	//点击数
    private String	videoImage	;	//视频图片
    private Integer	videoReplycount	;	//视频评论数
    private Long	operator	;
    /**
     * The operation time is kept as a string, so this class does no date parsing or time-zone
     * handling.
     */
    private String operatetimeStr;		//操作时间
    private String	remark	;	//字段备注
    /**
     * labelIds and classifyIds each keep their ids in one String, and this class never splits or
     * parses them.
     */
    private String	labelIds	;	//标签IDS
    private String	classifyIds	;	//栏目ID列表
    private String	videoShareurl; //分享链接
    private String nickname;
    private String headportrait;




    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoAuthor() {
        return videoAuthor;
    }

    public void setVideoAuthor(String videoAuthor) {
        this.videoAuthor = videoAuthor;
    }

    public Long getVideoDoctorid() {
        return videoDoctorid;
    }

    public void setVideoDoctorid(Long videoDoctorid) {
        this.videoDoctorid = videoDoctorid;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoSharesource() {
        return videoSharesource;
    }

    public void setVideoSharesource(String videoSharesource) {
        this.videoSharesource = videoSharesource;
    }

    public String getVideoChargetype() {
        return videoChargetype;
    }

    public void setVideoChargetype(String videoChargetype) {
        this.videoChargetype = videoChargetype;
    }

    /**
     * Returns the stored Double, which may be null, so unbox it only after a null check.
     */
    public Double getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(Double videoPrice) {
        this.videoPrice = videoPrice;
    }

    public String getVideoSummary() {
        return videoSummary;
    }

    public void setVideoSummary(String videoSummary) {
        this.videoSummary = videoSummary;
    }

    public String getVideoPreview() {
        return videoPreview;
    }

    public void setVideoPreview(String videoPreview) {
        this.videoPreview = videoPreview;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    /**
     * Returns the boxed length, which is null when never set.
     */
    public Integer getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(Integer videoTime) {
        this.videoTime = videoTime;
    }

    public Integer getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public Integer getVideoClickcount() {
        return videoClickcount;
    }

    public void setVideoClickcount(Integer videoClickcount) {
        this.videoClickcount = videoClickcount;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    /**
     * Returns the stored reply count as is, which may be null rather than 0.
     */
    public Integer getVideoReplycount() {
        return videoReplycount;
    }

    public void setVideoReplycount(Integer videoReplycount) {
        this.videoReplycount = videoReplycount;
    }

    public Long getOperator() {
        return operator;
    }

    public void setOperator(Long operator) {
        this.operator = operator;
    }

    /**
     * Returns the share link string exactly as set, without building it from videoId.
     */
    public String getVideoShareurl() {
        return videoShareurl;
    }

    public void setVideoShareurl(String videoShareurl) {
        this.videoShareurl = videoShareurl;
    }

    public String getOperatetimeStr() {
        return operatetimeStr;
    }

    public void setOperatetimeStr(String operatetimeStr) {
        this.operatetimeStr = operatetimeStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getClassifyIds() {
        return classifyIds;
    }

    public void setClassifyIds(String classifyIds) {
        this.classifyIds = classifyIds;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the avatar value as stored, and no default is substituted when it is null.
     */
    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

}
