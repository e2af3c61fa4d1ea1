// Stand-in for the EaseUI library's com.hyphenate.easeui.domain.EaseEmojicon (the library is served by no registry).
package com.hyphenate.easeui.domain;

/**
 * One expression of the emojicon menu. A NORMAL one has a text code that goes into the typed text;
 * a BIG_EXPRESSION is sent on its own as a message naming its identity code.
 */
public class EaseEmojicon {

    public enum Type {NORMAL, BIG_EXPRESSION}

    private final int icon;
    private final String emojiText;
    private final Type type;
    private String name;
    private String identityCode;

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
