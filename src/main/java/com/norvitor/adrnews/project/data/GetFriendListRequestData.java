/*
 * Carries only a doctorId, which reads 0 until setDoctorId is called.
 */
package com.norvitor.adrnews.project.data;

/**
 * 获取好友请求数据类
 */
public class GetFriendListRequestData {

    private long doctorId;

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }
}
