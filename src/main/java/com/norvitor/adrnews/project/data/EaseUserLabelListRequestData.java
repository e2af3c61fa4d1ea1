/*
 * Serializable request carrying a single doctor id as a primitive long.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class EaseUserLabelListRequestData  implements Serializable {


    /**
     * A primitive long, so an unset doctor id reads as 0, not null.
     */
    private long doctorId;//医生id

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }
}
