/*
 * Holds one doctor's profile as a serializable value object: a boxed id, name, title,
 * organization, state, head portrait, department, short and detailed introductions, operator id
 * and last operation time. It has no logic; every getter returns what its setter stored, and every
 * field is null until set. DoctorInfoResponseData carries one of these as doctorInfo.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class DoctorInfoItem implements Serializable {

    /**
     * Boxed Long that stays null until set, so callers unboxing it need a null check.
     */
    private Long cId;
    /**
     * 医生姓名
     */
    private String cName;

    /**
     * 医生职称
     */
    private String cTitle;

    /**
     * 所在机构
     */
    private String cOrg;

    /**
     * 状态1正常，0无效',
     */
    private String cState;

    /**
     * 医生头像',
     */
    private String cHeadportrait;

    /**
     * 科室',
     */
    private String cDepartment;

    /**
     * 简介',
     */
    private String cIntroduction;

    /**
     * 详细介绍',
     */
    private String cDetail;

    //操作人
    private java.lang.Long cOperator;
    /**
     * 最后操作时间
     */
    private java.lang.String cOperatetime;

    /**
     * Accessors keep the lowercase c after get and set, as in getcId, and callers must use those
     * exact names.
     */
    public Long getcId() {
        return cId;
    }

    public void setcId(Long cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getcOrg() {
        return cOrg;
    }

    public void setcOrg(String cOrg) {
        this.cOrg = cOrg;
    }

    /**
     * cState is a string, with "1" meaning normal and "0" invalid per its field comment. Comparing
     * with "1".equals(getcState()) treats null or any other value as not normal without throwing.
     */
    public String getcState() {
        return cState;
    }

    public void setcState(String cState) {
        this.cState = cState;
    }

    /**
     * Holds the same kind of value as DoctorInfo's cHeadportrait, but the two classes are separate
     * and nothing copies values between them.
     */
    public String getcHeadportrait() {
        return cHeadportrait;
    }

    public void setcHeadportrait(String cHeadportrait) {
        this.cHeadportrait = cHeadportrait;
    }

    public String getcDepartment() {
        return cDepartment;
    }

    public void setcDepartment(String cDepartment) {
        this.cDepartment = cDepartment;
    }

    public String getcIntroduction() {
        return cIntroduction;
    }

    public void setcIntroduction(String cIntroduction) {
        this.cIntroduction = cIntroduction;
    }

    public String getcDetail() {
        return cDetail;
    }

    public void setcDetail(String cDetail) {
        this.cDetail = cDetail;
    }

    /**
     * cOperator is a Long while cOperatetime is kept as text; neither is parsed or checked here.
     */
    public Long getcOperator() {
        return cOperator;
    }

    public void setcOperator(Long cOperator) {
        this.cOperator = cOperator;
    }

    public String getcOperatetime() {
        return cOperatetime;
    }

    public void setcOperatetime(String cOperatetime) {
        this.cOperatetime = cOperatetime;
    }
}
