/*
 * Pairs a doctorId with a urlType string; this class never validates urlType, and doctorId reads 0
 * until set.
 */
package com.norvitor.adrnews.project.data;

/**
 * 获取医生链接请求类
 *
 */
public class GetDoctorWxWbUrlRequestData {

    private long doctorId;

    private String urlType;

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
