/*
 * Holds the fields for updating an existing treatment plan: the plan's treatplanId, a doctor id, a
 * new plan name and a JSON text body.
 */
package com.norvitor.adrnews.project.data.treatplan;

/**
 *更新专业治疗方案
 */

public class UpdateMyTreatPlanRequestData {

    /**
     * Identifies which stored plan to change; this long stays 0 if it is never set.
     */
    private long treatplanId;
    private long doctorId;
    private String planName;
    private String jsonStr;

    public long getTreatplanId() {
        return treatplanId;
    }

    public void setTreatplanId(long treatplanId) {
        this.treatplanId = treatplanId;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
