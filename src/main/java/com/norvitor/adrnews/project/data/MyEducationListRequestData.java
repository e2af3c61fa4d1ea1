/*
 * Request for the user's patient-education list, keyed only by the user id.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 我的患教列表（请求）
 */
public class MyEducationListRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The user id is a String here, unlike the numeric ids used in the other requests.
     */
    private String userId; //用户id

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
