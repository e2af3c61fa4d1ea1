// Stand-in for the EaseUI library's com.hyphenate.easeui.domain.EaseEmojiconGroupEntity (the library is served by no registry).
package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * A tab of the emojicon menu: its icon, name and expressions.
 */
public class EaseEmojiconGroupEntity {
    private final int icon;
    private String name;
    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
