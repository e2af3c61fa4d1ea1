/*
 * Holds one points-change record: its owner, the kind of change, the direction, the amount, who
 * made the change and when. All numeric fields are boxed, so any the source omits stay null.
 * Unboxing getScore() into an int, for example to add up a total, throws NullPointerException in
 * that case.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 我的积分接口返回参数
 */
public class MypointsData implements Serializable{

    private Long id;//    主键
    private Long userid;//    用户id
    private String knowledgetype;// 积分变动的类型
    /**
     * A String, so compare it with equals("0") or equals("1"); using == on strings compares
     * references, not contents.
     */
    private String plusminustype;//    0：表示积分增长 1：表示积分减少
    private Integer score;// 积分
    private Long operator;//    积分的修改人
    private String operatetimeStr;//    积分变更时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getKnowledgetype() {
        return knowledgetype;
    }

    public void setKnowledgetype(String knowledgetype) {
        this.knowledgetype = knowledgetype;
    }

    public String getPlusminustype() {
        return plusminustype;
    }

    public void setPlusminustype(String plusminustype) {
        this.plusminustype = plusminustype;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Long getOperator() {
        return operator;
    }

    public void setOperator(Long operator) {
        this.operator = operator;
    }

    public String getOperatetimeStr() {
        return operatetimeStr;
    }

    public void setOperatetimeStr(String operatetimeStr) {
        this.operatetimeStr = operatetimeStr;
    }
}
