/*
 * Maps one row of the ORMLite table tb_label, with a database-generated id plus the label's own
 * labelId, name, image and remark.
 */
package com.norvitor.adrnews.project.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 标签实体类
 */
@DatabaseTable(tableName = "tb_label")
public class LabelList implements Serializable {
    /**
     * generatedId makes the database assign id on insert, so id is the row key and stays distinct
     * from labelId.
     */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * No unique constraint is declared on labelId, so several rows can hold the same labelId.
     */
    @DatabaseField
    private long labelId;
    @DatabaseField
    private String labelName;
    @DatabaseField
    private String labelImage;
    @DatabaseField
    private String labelRemark;

    /**
     * ORMLite builds objects through this no-argument constructor when reading rows, so it must
     * stay.
     */
    public LabelList() {

    }

    public LabelList(long id, long labelId, String labelName, String labelImage, String labelRemark) {
        super();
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
