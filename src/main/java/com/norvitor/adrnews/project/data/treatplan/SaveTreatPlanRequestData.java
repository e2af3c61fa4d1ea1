/*
 * Holds the values for saving a treatment plan: an openid, a doctor id, a plan name and a JSON
 * text body, each with a getter and setter.
 */
package com.norvitor.adrnews.project.data.treatplan;

public class SaveTreatPlanRequestData {
    private String openid;
    private long doctorId;
    private String planName;
    /**
     * The plan body as raw JSON text; nothing in this class parses or checks it.
     */
    private String jsonStr;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
