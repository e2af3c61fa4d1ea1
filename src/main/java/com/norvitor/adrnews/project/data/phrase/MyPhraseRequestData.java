/*
 * Asks for a doctor's own phrases with doctorId as a String. SendTxtRequestData uses a Long for
 * its doctor id and MyThreatPlanListRequestData uses a long.
 */
package com.norvitor.adrnews.project.data.phrase;

/**
 * 我的常用语列表（请求）
 */
public class MyPhraseRequestData {
    private String doctorId;

    public MyPhraseRequestData() {
    }

    public MyPhraseRequestData(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
