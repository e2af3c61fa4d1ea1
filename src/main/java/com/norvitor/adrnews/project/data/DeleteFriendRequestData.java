/*
 * Request holder carrying a doctor ID and an openid, both as strings that stay null until their
 * setters run.
 */
package com.norvitor.adrnews.project.data;

public class DeleteFriendRequestData {
    /**
     * doctorId is a String here, unlike the primitive long doctorId in
     * EaseUserLabelListRequestData.
     */
    private String  doctorId;//系统需要的医生ID

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    private String openid;

    public String getDoctorId() {
        return doctorId;
    }

    public String getOpenid() {
        return openid;
    }

}
