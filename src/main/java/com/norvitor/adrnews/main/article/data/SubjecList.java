/*
 * Serializable record for one department. It holds the department's id, code and name, a parent id
 * that points to another department, a remark, a state, the operator and an operate time. It
 * covers the same first five fields as SubjectResponse but uses primitive long for the ids and
 * adds state, operator and time. A copy from SubjectResponse therefore has to null-check the boxed
 * ids before unboxing.
 */
package com.norvitor.adrnews.main.article.data;

import java.io.Serializable;

public class SubjecList implements Serializable {

    /**
     * ID
     * */
    private long cId;

    /**
     * 科室编码
     * */
    private String cSubjectcode;

    /**
     * 科室名称
     * */
    private String cSubjectname;

    /**
     * 科室父级ID
     * */
    private long cParentid;

    /**
     * 备注
     * */
    private String cRemark;

    /**
     * 有效性
     * */
    private String  cState;

    /**
     * 操作人
     * */
    private long cOperator;

    /**
     * 操作时间
     * */
    private String cOperatetime;



    /**
     * A primitive long, so a department whose id was never set reads as 0.
     */
    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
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
     * Unset reads as 0, so a top-level department and one whose parent id is literally 0 look the
     * same here.
     */
    public long getcParentid() {
        return cParentid;
    }

    public void setcParentid(long cParentid) {
        this.cParentid = cParentid;
    }

    public String getcRemark() {
        return cRemark;
    }

    public void setcRemark(String cRemark) {
        this.cRemark = cRemark;
    }

    public String getcState() {
        return cState;
    }

    public void setcState(String cState) {
        this.cState = cState;
    }

    /**
     * This operator is a long, whereas SeriesItemData has an int field with the same name; values
     * moved between the two must fit an int.
     */
    public long getcOperator() {
        return cOperator;
    }

    public void setcOperator(long cOperator) {
        this.cOperator = cOperator;
    }

    /**
     * The time is kept as an unparsed String; nothing here checks its format.
     */
    public String getcOperatetime() {
        return cOperatetime;
    }

    public void setcOperatetime(String cOperatetime) {
        this.cOperatetime = cOperatetime;
    }
}
