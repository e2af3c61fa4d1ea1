/*
 * Holds one subject record: id, code, name, parent id, remark, state, operator and an operation
 * time, each behind a plain getter and setter.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class SubjecList implements Serializable {
    private long cId;
    private String cSubjectcode;
    private String cSubjectname;
    /**
     * cId, cParentid and cOperator are primitive longs, so unset values read as 0; a parent id of
     * 0 cannot be told apart from one that was never set.
     */
    private long cParentid;
    private String cRemark;
    private String cState;
    private long cOperator;
    /**
     * Named cOperatetime without the Str suffix used elsewhere, but it is still a String stored as
     * given with no date parsing.
     */
    private String cOperatetime;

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

    public long getcOperator() {
        return cOperator;
    }

    public void setcOperator(long cOperator) {
        this.cOperator = cOperator;
    }

    public String getcOperatetime() {
        return cOperatetime;
    }

    public void setcOperatetime(String cOperatetime) {
        this.cOperatetime = cOperatetime;
    }
}
