/*
 * Holds the doctor id, the phrase content and sysid, which its comment calls a system phrase id.
 * All three are Strings, and nothing here requires any of them to be set.
 */
package com.norvitor.adrnews.project.data.phrase;

/**
 * 添加常用语（请求）
 */
public class PhraseAddRequestData {
    private String doctorId;
    private String content;
    private String sysid; //系统常用语id

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }
}
