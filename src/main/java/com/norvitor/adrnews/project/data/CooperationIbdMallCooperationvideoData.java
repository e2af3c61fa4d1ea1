/*
 * Holds one video entry of a cooperation item as a serializable value object with no logic; each
 * getter returns exactly what its setter stored. It carries link ids (id, cooperationid, seriesId,
 * seriesvideoid), ordering and status values (sort, flag, type), counters and per-user flags
 * (clickCount, agreeFlag, agreeCount, favoritesFlag), and display text such as title, content,
 * image, preview, series name and summary. CooperationListItem keeps a list of these in
 * seriesVideoCooperationList. Every field is a boxed number or a String, so a new instance reads
 * null everywhere until something sets it.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * Serializable writes every field below, and each field type (Long, Integer, String) is itself
 * serializable.
 */
public class CooperationIbdMallCooperationvideoData implements Serializable {

    /**
     * Boxed Long, so a missing id stays null; unboxing it into a primitive long throws
     * NullPointerException.
     */
    private Long id;
    private Long cooperationid;
    //系列专栏ID
    private Long seriesId;
    private Long seriesvideoid;
    /**
     * Integer sort value that stays null when never set, so any comparator ordering entries by it
     * must handle null.
     */
    private Integer sort;
    /**
     * flag is numeric while agreeFlag and favoritesFlag are strings, so compare flag as a Long and
     * the other two with equals, for example "1".equals(agreeFlag), which also treats null as not
     * set.
     */
    private java.lang.Long flag;
    private java.lang.String type;
    //点击次数
    private java.lang.Integer clickCount;
    //'0无效 1有效点赞
    private java.lang.String agreeFlag;
    //点赞总数
    private java.lang.Long agreeCount;

    //是否已经收藏1是0否',
    private java.lang.String favoritesFlag;


    private String cImage;
    private String cTitle;
    private String cContent;

    /**
     * publishtime is kept as plain text; nothing here parses or checks its format.
     */
    private java.lang.String publishtime;
    private java.lang.Long cDoctorid;
    private String cPreview;

    private java.lang.String seriesname;
    private String remark;

    private java.lang.String summary;


    public java.lang.String getFavoritesFlag() {
        return favoritesFlag;
    }

    public void setFavoritesFlag(java.lang.String favoritesFlag) {
        this.favoritesFlag = favoritesFlag;
    }

    public java.lang.String getSummary() {
        return summary;
    }

    public void setSummary(java.lang.String summary) {
        this.summary = summary;
    }

    /**
     * Returns null, not zero, when no click count was set, so arithmetic on the result needs a
     * null check first.
     */
    public java.lang.Integer getClickCount() {
        return clickCount;
    }

    public void setClickCount(java.lang.Integer clickCount) {
        this.clickCount = clickCount;
    }

    public java.lang.Long getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(java.lang.Long agreeCount) {
        this.agreeCount = agreeCount;
    }

    public java.lang.String getType() {
        return type;
    }

    public void setType(java.lang.String type) {
        this.type = type;
    }

    public java.lang.Long getFlag() {
        return flag;
    }

    public void setFlag(java.lang.Long flag) {
        this.flag = flag;
    }

    public Long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * The field comment gives "0" and "1" as its values, but the getter does no mapping or
     * checking, so any other string, or null, passes through unchanged.
     */
    public java.lang.String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(java.lang.String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public java.lang.String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(java.lang.String publishtime) {
        this.publishtime = publishtime;
    }

    /**
     * Accessors for the c-prefixed fields keep the lowercase c after get and set, as in
     * getcDoctorid and setcTitle; callers must use these exact names.
     */
    public Long getcDoctorid() {
        return cDoctorid;
    }

    public void setcDoctorid(Long cDoctorid) {
        this.cDoctorid = cDoctorid;
    }

    public String getcPreview() {
        return cPreview;
    }

    public void setcPreview(String cPreview) {
        this.cPreview = cPreview;
    }

    public java.lang.String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(java.lang.String seriesname) {
        this.seriesname = seriesname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCooperationid() {
        return cooperationid;
    }

    public void setCooperationid(Long cooperationid) {
        this.cooperationid = cooperationid;
    }

    public Long getSeriesvideoid() {
        return seriesvideoid;
    }

    public void setSeriesvideoid(Long seriesvideoid) {
        this.seriesvideoid = seriesvideoid;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getcContent() {
        return cContent;
    }

    public void setcContent(String cContent) {
        this.cContent = cContent;
    }

    public String getcImage() {
        return cImage;
    }

    public void setcImage(String cImage) {
        this.cImage = cImage;
    }
}
