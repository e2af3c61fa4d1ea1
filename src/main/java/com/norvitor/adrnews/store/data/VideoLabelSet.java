/*
 * Describes one knowledge label attached to a video: the id of its knowledge base, the label id,
 * an image and a display name.
 */
package com.norvitor.adrnews.store.data;

import java.io.Serializable;

/**
 *功能描述：标签对象
 */

public class VideoLabelSet implements Serializable {
    /**
     * The fixed id keeps stored or passed instances loadable across compatible edits to the
     * fields.
     */
    private static final long serialVersionUID = -6072084992195177131L;
    /**
     * Both ids default to 0 and both strings to null until their setters are called.
     */
    private long knowledgeId;          // 知识库Id
    private long labelId;           //   标签ID
    private String labelImage;     //      标签图片
    private String labelName;       //      标签名字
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
