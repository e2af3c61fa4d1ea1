/*
 * Groups a doctor id, a plan name and a JSON text body into one mutable request object; doctorId
 * reads 0 and both strings read null until they are set.
 */
package com.norvitor.adrnews.project.data.treatplan;

public class AddMyTreatPlanRequestData {

    private long doctorId;
    private String planName;
    private String jsonStr;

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
