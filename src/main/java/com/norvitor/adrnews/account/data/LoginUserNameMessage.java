/*
 * Plain holder for a single username string, read and written only through its getter and setter.
 */
package com.norvitor.adrnews.account.data;

public class LoginUserNameMessage {

    private String cUsername;

    public String getcUsername() {
        return cUsername;
    }

    public void setcUsername(String cUsername) {
        this.cUsername = cUsername;
    }
}
