/*
 * Holds one image record tied to a disease entry through diseaseid. It carries a remark, operation
 * date text, an image count, two lists of EaseIbdWxDiseaseimageBean, and separate month and day
 * strings. It is serializable and has no logic, so every value is independent and reads back
 * exactly as it was set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class EaseIbdWxDiseaserelativeimageBean  implements Serializable {

    private Long id;
    /**
     * Boxed Long that stays null until set.
     */
    private Long diseaseid;//发布病例ID',
    private String imageremark;//描述',
    private String operatetimeStr;//操作日期
    /**
     * imagecount is a primitive int that is set on its own; nothing here ties it to the size of
     * either list, so a list of 3 images can sit beside an imagecount of 0.
     */
    private int imagecount;//图片数量

    /**
     * Both lists hold the same element type but are separate fields; setting one leaves the other
     * null.
     */
    private List<EaseIbdWxDiseaseimageBean> caserecordimgList;
    private List<EaseIbdWxDiseaseimageBean> imageList;
    /**
     * month and day are strings kept beside operatetimeStr, and nothing here derives them from it.
     */
    private String month;
    private String day;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDiseaseid() {
        return diseaseid;
    }

    public void setDiseaseid(Long diseaseid) {
        this.diseaseid = diseaseid;
    }

    public String getImageremark() {
        return imageremark;
    }

    public void setImageremark(String imageremark) {
        this.imageremark = imageremark;
    }

    public String getOperatetimeStr() {
        return operatetimeStr;
    }

    public void setOperatetimeStr(String operatetimeStr) {
        this.operatetimeStr = operatetimeStr;
    }

    public int getImagecount() {
        return imagecount;
    }

    public void setImagecount(int imagecount) {
        this.imagecount = imagecount;
    }

    public List<EaseIbdWxDiseaseimageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<EaseIbdWxDiseaseimageBean> imageList) {
        this.imageList = imageList;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Returns the stored list reference, which is null if never assigned.
     */
    public List<EaseIbdWxDiseaseimageBean> getCaserecordimgList() {
        return caserecordimgList;
    }

    public void setCaserecordimgList(List<EaseIbdWxDiseaseimageBean> caserecordimgList) {
        this.caserecordimgList = caserecordimgList;
    }
}
