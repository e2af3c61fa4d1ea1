/*
 * One beauty-show entry, serving both as a list row and as a detail view: text fields, cover size,
 * like state and counts, before, after and own image lists, and comments. The image lists hold
 * MedicineIbdKcBeautyshowRelatedEntity items, each carrying its own size, and the comments are
 * MedicineIbdKcInteractiveBean items. All nested types must stay Serializable, or serializing an
 * entry with a filled list fails at runtime with NotSerializableException. Every list is null
 * until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 医美秀列表项 / 详情
 */
public class MedicaineList implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so it can be null; assigning getId() to a long unboxes it and throws
     * NullPointerException when the value is missing.
     */
    private Long id; //ID（主键）
    private String title; //标题
    private String author; //作者
    private String image; //封面图文件名
    /**
     * width and height are primitives defaulting to 0; layout code dividing height by width to
     * size the cover must handle 0.
     */
    private int width; //封面宽
    private int height; //封面高
    private String description; //描述
    private String plan; //方案
    private String recommended; //推荐
    /**
     * A String, not a boolean, so test it with equals against the expected value.
     */
    private String agreeFlag; //是否点赞
    /**
     * Kept separate from agreecountNum; setting one does not update the other.
     */
    private int agreecount; //点赞数
    private int agreecountNum; //点赞数（列表显示）
    private int interactiveNum; //评论数
    /**
     * The before, after and own image lists share one element type and may each be null or empty
     * on their own.
     */
    private List<MedicineIbdKcBeautyshowRelatedEntity> oldimageList; //术前图
    private List<MedicineIbdKcBeautyshowRelatedEntity> newimageList; //术后图
    private List<MedicineIbdKcBeautyshowRelatedEntity> myimageList; //我的图
    /**
     * Null in list-row data unless the server supplies comments; check it before iterating.
     */
    private List<MedicineIbdKcInteractiveBean> interactiveList; //评论列表

    /**
     * May return null; see the boxed id field.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public int getAgreecount() {
        return agreecount;
    }

    public void setAgreecount(int agreecount) {
        this.agreecount = agreecount;
    }

    public int getAgreecountNum() {
        return agreecountNum;
    }

    public void setAgreecountNum(int agreecountNum) {
        this.agreecountNum = agreecountNum;
    }

    public int getInteractiveNum() {
        return interactiveNum;
    }

    public void setInteractiveNum(int interactiveNum) {
        this.interactiveNum = interactiveNum;
    }

    public List<MedicineIbdKcBeautyshowRelatedEntity> getOldimageList() {
        return oldimageList;
    }

    public void setOldimageList(List<MedicineIbdKcBeautyshowRelatedEntity> oldimageList) {
        this.oldimageList = oldimageList;
    }

    public List<MedicineIbdKcBeautyshowRelatedEntity> getNewimageList() {
        return newimageList;
    }

    public void setNewimageList(List<MedicineIbdKcBeautyshowRelatedEntity> newimageList) {
        this.newimageList = newimageList;
    }

    public List<MedicineIbdKcBeautyshowRelatedEntity> getMyimageList() {
        return myimageList;
    }

    public void setMyimageList(List<MedicineIbdKcBeautyshowRelatedEntity> myimageList) {
        this.myimageList = myimageList;
    }

    public List<MedicineIbdKcInteractiveBean> getInteractiveList() {
        return interactiveList;
    }

    public void setInteractiveList(List<MedicineIbdKcInteractiveBean> interactiveList) {
        this.interactiveList = interactiveList;
    }
}
