/*
 * Mutable request holder that carries a user ID together with two password strings. The
 * constructor sets all three fields at once, and each field can still be changed afterwards
 * through its setter.
 */
package com.norvitor.adrnews.account.data;

public class UpPasswordRequestData {

    private Long userId;
    private String cPassword;
    private String twoPassword;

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
