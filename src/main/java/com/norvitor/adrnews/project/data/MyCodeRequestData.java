/*
 * Request for a doctor's own QR code, carrying only the doctor id.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 我的二维码（请求）
 */
public class MyCodeRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive long, so an unset id reads 0.
     */
    private long doctorId; //医生id

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }
}
