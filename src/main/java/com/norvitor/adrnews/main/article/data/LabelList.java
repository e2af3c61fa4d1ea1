package com.norvitor.adrnews.main.article.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite entity for table tb_label that stores one label's id, name, image and remark under its
 * own generated row id, which is kept apart from labelId. Column names follow the field names
 * because none are given explicitly. The class is Serializable, so whole rows can be passed where
 * Java serialization is used.
 */
@DatabaseTable(tableName = "tb_label")
public class LabelList implements Serializable {

    /**
     * ID
     * */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * 标签id
     * */
    @DatabaseField
    private long labelId;
    /**
     * 标签名称
     * */
    @DatabaseField
    private String labelName;
    /**
     * 标签图片
     * */
    @DatabaseField
    private String labelImage;
    /**
     * 标签备注
     * */
    @DatabaseField
    private String labelRemark;
    /**
     * Needed by ORMLite to create instances by reflection when it reads rows back.
     */
    public LabelList() {
    }

    /**
     * The id argument is replaced by the database value when the row is created, because id is a
     * generatedId field.
     */
    public LabelList(long id, long labelId, String labelName, String labelImage, String labelRemark) {
        this.id = id;
        this.labelId = labelId;
        this.labelName = labelName;
        this.labelImage = labelImage;
        this.labelRemark = labelRemark;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    public String getLabelRemark() {
        return labelRemark;
    }

    public void setLabelRemark(String labelRemark) {
        this.labelRemark = labelRemark;
    }


    /**
     * labelId has no unique constraint, so creating the same label twice yields two rows with
     * different ids and the same labelId.
     */
    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
