/*
 * Asks for one doctor's treatment plans by a primitive long doctorId. The id defaults to 0 when
 * the no-argument constructor is used.
 */
package com.norvitor.adrnews.project.data.treatplan;

/**
 * 我的治疗方案列表（请求）
 */
public class MyThreatPlanListRequestData {
    private long doctorId;

    public MyThreatPlanListRequestData() {
    }

    public MyThreatPlanListRequestData(long doctorId) {
        this.doctorId = doctorId;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }
}
