/*
 * Names the doctor and patient whose conversation is being marked.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 标记为助手回答（请求）
 */
public class MarkNoReadRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a String here, unlike the long doctorId in the label requests, so callers convert
     * before setting it.
     */
    private String doctorId; //医生 id
    private String openid; //患者 openid

    public MarkNoReadRequestData() {
    }

    /**
     * Sets both ids at once and does no validation; the empty constructor leaves both null.
     */
    public MarkNoReadRequestData(String doctorId, String openid) {
        this.doctorId = doctorId;
        this.openid = openid;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
