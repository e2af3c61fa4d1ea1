/*
 * Carries a password change request for one user: a user id and two password strings, all set by
 * the constructor.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class UpPasswordRequestData implements Serializable {

    private Long userId;
    private String cPassword;
    private String twoPassword;

    /**
     * Stores the values as given; nothing here checks that cPassword and twoPassword match or that
     * userId is non-null.
     */
    public UpPasswordRequestData(Long userId, String cPassword, String twoPassword) {
        this.userId = userId;
        this.cPassword = cPassword;
        this.twoPassword = twoPassword;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getcPassword() {
        return cPassword;
    }

    public void setcPassword(String cPassword) {
        this.cPassword = cPassword;
    }

    public String getTwoPassword() {
        return twoPassword;
    }

    public void setTwoPassword(String twoPassword) {
        this.twoPassword = twoPassword;
    }
}
