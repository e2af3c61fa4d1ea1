/*
 * Collects one outgoing message to a patient. Besides plain content it has fields for goods,
 * education items and treatment plans. The msgtype field comment lists five kinds, but nothing in
 * the class ties a kind to its fields, so any mix can be set and the unused ones stay null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 向患者发送消息（请求）
 */
public class SendTxtRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String touser; //患者 openid
    /**
     * Free text rather than an enum, so a misspelt kind is stored and passed on unchanged.
     */
    private String msgtype; //text/image/voice/goods/treatplan
    private String content; //内容
    /**
     * Boxed Long, so an unset doctor id stays null rather than 0. Unboxing it into a long while it
     * is null throws a NullPointerException, and the same holds for goodsId.
     */
    private Long doctorId; //医生id
    private String doctorName; //医生姓名
    private Long goodsId; //商品id
    private String goodsinfo; //商品信息
    /**
     * Unlike doctorId and goodsId, the education id and treatplanId are Strings, so numeric ids
     * have to be turned into text before they are set.
     */
    private String eduid; //患教id
    private String edutitle; //患教标题
    private String state;
    private String planName; //方案名
    private String treatplanId; //方案id

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsinfo() {
        return goodsinfo;
    }

    public void setGoodsinfo(String goodsinfo) {
        this.goodsinfo = goodsinfo;
    }

    public String getEduid() {
        return eduid;
    }

    public void setEduid(String eduid) {
        this.eduid = eduid;
    }

    public String getEdutitle() {
        return edutitle;
    }

    public void setEdutitle(String edutitle) {
        this.edutitle = edutitle;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getTreatplanId() {
        return treatplanId;
    }

    public void setTreatplanId(String treatplanId) {
        this.treatplanId = treatplanId;
    }
}
