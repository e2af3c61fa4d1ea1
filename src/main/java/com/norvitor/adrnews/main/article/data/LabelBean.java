/*
 * Plain holder for one label: its id, name, image and remark, plus a full spelling and an
 * initial-letter spelling. Unlike LabelList it has no ORMLite annotations and is not Serializable,
 * so it can be neither stored in tb_label nor passed through Java serialization as is. Moving its
 * data into a LabelList drops the two spelling fields.
 */
package com.norvitor.adrnews.main.article.data;

public class LabelBean {
    /**
     * 标签全拼
     */
    private String labelAllspell;
    /**
     * 标签所缩写首字母
     */
    private String labelFirstspell;
    /**
     * 标签id
     */
    private long labelId;
    /**
     * 标签图片
     */
    private String labelImage;
    /**
     * 标签名称
     */
    private String labelName;
    /**
     * 标签备注
     */
    private String labelRemark;

    public String getLabelAllspell() {
        return labelAllspell;
    }

    public void setLabelAllspell(String labelAllspell) {
        this.labelAllspell = labelAllspell;
    }

    public String getLabelFirstspell() {
        return labelFirstspell;
    }

    public void setLabelFirstspell(String labelFirstspell) {
        this.labelFirstspell = labelFirstspell;
    }

    /**
     * labelId is a primitive long, so a label whose id was never set reads as 0.
     */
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

    public String getLabelRemark() {
        return labelRemark;
    }

    public void setLabelRemark(String labelRemark) {
        this.labelRemark = labelRemark;
    }
}
