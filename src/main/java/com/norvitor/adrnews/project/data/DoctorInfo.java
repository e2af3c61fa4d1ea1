/*
 * Holds a doctor's head portrait and nickname as two strings with plain accessors; unlike most
 * holders in this package, it does not implement Serializable.
 */
package com.norvitor.adrnews.project.data;

/**
 * 医生头像与昵称
 */
public class DoctorInfo {

    private String cHeadportrait;
    private String cNickname;
    /**
     * Accessors keep the lowercase c after get and set, as in getcHeadportrait, and callers must
     * use those exact names.
     */
    public String getcHeadportrait() {
        return cHeadportrait;
    }

    public void setcHeadportrait(String cHeadportrait) {
        this.cHeadportrait = cHeadportrait;
    }



    public String getcNickname() {
        return cNickname;
    }

    public void setcNickname(String cNickname) {
        this.cNickname = cNickname;
    }

}
