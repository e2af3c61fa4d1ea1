// Stand-in for the EaseUI library's com.hyphenate.easeui.domain.EaseUser (the library is served by no registry).
package com.hyphenate.easeui.domain;

/**
 * A chat contact as the contact lists show it: the chat user name, nick, avatar address, the
 * patient's openid (and the openid in its original case, the max openid), the letter the list
 * groups it under, and its state ("0" for an ordinary contact).
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;
    private String openid;
    private String maxOpenid;
    private String state;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * @return the nick, or the user name when no nick is set
     */
    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMaxOpenid() {
        return maxOpenid;
    }

    public void setMaxOpenid(String maxOpenid) {
        this.maxOpenid = maxOpenid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The upper-case first letter of the nick, or "#" when it does not start with a Latin letter.
     */
    public String getInitialLetter() {
        if (initialLetter == null) {
            String name = getNick();
            char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            initialLetter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        }
        return initialLetter;
    }

    @Override
    public String toString() {
        return getNick();
    }
}
