/*
 * Holds one label of an article, with its id, name, image and a knowledge id, and serves as the
 * element type of KcItemData's label list; it has only plain accessors.
 */
package com.norvitor.adrnews.topic.data;

/**
 * @Title: LabelObjectData
 * @Package com.norvitor.adrnews.topic.data
 *
 * 标签数据实体类
 */

public class LabelObjectData {
    /**
     * A primitive long, so an unset value reads as 0.
     */
    private long knowledgeId;
    private long labelId;
    private String labelImage;
    private String labelName;

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
