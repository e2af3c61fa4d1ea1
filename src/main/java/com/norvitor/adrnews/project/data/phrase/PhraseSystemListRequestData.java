/*
 * Asks for the system phrase list for one doctor. The doctor's id is a String and stays null if
 * the empty constructor is used.
 */
package com.norvitor.adrnews.project.data.phrase;

/**
 * 系统常用语列表（请求）
 */
public class PhraseSystemListRequestData {
    private String doctorId;

    public PhraseSystemListRequestData() {
    }

    public PhraseSystemListRequestData(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
