/*
 * Holds one article entry of a topic detail reply: author, summary, click count, content, image,
 * type and title, plus its id, its labels and a special id. TopicDetailResponseData keeps a list
 * of these, and every field is read and written only through plain getters and setters, with no
 * checks.
 */
package com.norvitor.adrnews.topic.data;

import java.util.List;

/**
 * @Title: KcItemData
 * @Package com.norvitor.adrnews.topic.data
 * 文章数据
 */

public class KcItemData {
    private String kcAuthor;
    private String kcKnowledgeSummary;
    /**
     * A primitive int, so an entry never given a count reports 0 rather than null.
     */
    private int kcClickcount;
    private String kcContent;
    private String kcKnowledgeImage;
    private String kcKnowledgetype;
    private String kcTitle;
    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long knowledgeId;

    /**
     * Stays null until setLabelBeanList is called, so callers must check it before iterating over
     * the labels.
     */
    private List<LabelObjectData> labelBeanList;
    /**
     * Same name and type as the field on TopicDetailRequestData; unset it reads 0.
     */
    private long specialId;


    public String getKcAuthor() {
        return kcAuthor;
    }

    public void setKcAuthor(String kcAuthor) {
        this.kcAuthor = kcAuthor;
    }

    public String getKcKnowledgeSummary() {
        return kcKnowledgeSummary;
    }

    public void setKcKnowledgeSummary(String kcKnowledgeSummary) {
        this.kcKnowledgeSummary = kcKnowledgeSummary;
    }

    public int getKcClickcount() {
        return kcClickcount;
    }

    public void setKcClickcount(int kcClickcount) {
        this.kcClickcount = kcClickcount;
    }

    public String getKcContent() {
        return kcContent;
    }

    public void setKcContent(String kcContent) {
        this.kcContent = kcContent;
    }

    public String getKcKnowledgeImage() {
        return kcKnowledgeImage;
    }

    public void setKcKnowledgeImage(String kcKnowledgeImage) {
        this.kcKnowledgeImage = kcKnowledgeImage;
    }

    public String getKcKnowledgetype() {
        return kcKnowledgetype;
    }

    public void setKcKnowledgetype(String kcKnowledgetype) {
        this.kcKnowledgetype = kcKnowledgetype;
    }

    public String getKcTitle() {
        return kcTitle;
    }

    public void setKcTitle(String kcTitle) {
        this.kcTitle = kcTitle;
    }

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public List<LabelObjectData> getLabelBeanList() {
        return labelBeanList;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through this
     * getter.
     */
    public void setLabelBeanList(List<LabelObjectData> labelBeanList) {
        this.labelBeanList = labelBeanList;
    }

    public long getSpecialId() {
        return specialId;
    }

    public void setSpecialId(long specialId) {
        this.specialId = specialId;
    }
}
