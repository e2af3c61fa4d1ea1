package com.norvitor.adrnews.main.article.data;

import java.io.Serializable;

/**
 * Serializable holder for a department's id, code, name, parent id and remark. Its ids are boxed
 * Long, so values that were never supplied stay null. Copying into SubjecList's primitive longs
 * requires a null check first.
 */
public class SubjectResponse implements Serializable {

    //ID
    private Long cId;
    //科室编码
    private String cSubjectcode;
    //科室名称(Name)
    private String cSubjectname;
    //科室父级ID
    private Long cParentid;
    //备注
    private String cRemark;

    public Long getcId() {
        return cId;
    }

    public void setcId(Long cId) {
        this.cId = cId;
    }

    public String getcSubjectcode() {
        return cSubjectcode;
    }

    public void setcSubjectcode(String cSubjectcode) {
        this.cSubjectcode = cSubjectcode;
    }

    public String getcSubjectname() {
        return cSubjectname;
    }

    public void setcSubjectname(String cSubjectname) {
        this.cSubjectname = cSubjectname;
    }

    /**
     * Returns null when there is no parent id, which stays distinct from a parent id of 0.
     */
    public Long getcParentid() {
        return cParentid;
    }

    public void setcParentid(Long cParentid) {
        this.cParentid = cParentid;
    }

    public String getcRemark() {
        return cRemark;
    }

    public void setcRemark(String cRemark) {
        this.cRemark = cRemark;
    }
}
