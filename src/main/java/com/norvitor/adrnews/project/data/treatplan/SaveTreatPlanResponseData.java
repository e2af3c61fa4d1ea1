/*
 * Carries a message string and the numeric id of a saved treatment plan; treatplanId reads 0 until
 * setTreatplanId assigns a value.
 */
package com.norvitor.adrnews.project.data.treatplan;

/**
 * @Description: 新增医生专业治疗计划返回信息
 */
public class SaveTreatPlanResponseData {

    private String msg;
    private long treatplanId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTreatplanId() {
        return treatplanId;
    }

    public void setTreatplanId(long treatplanId) {
        this.treatplanId = treatplanId;
    }
}
