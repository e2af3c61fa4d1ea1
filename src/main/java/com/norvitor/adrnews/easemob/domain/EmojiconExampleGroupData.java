/*
 * Builds one emoji group when the class loads and hands that same object to every caller of
 * getData. Each big-expression icon pairs a picture with a name by array position.
 */
package com.norvitor.adrnews.easemob.domain;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 示例表情组：聊天输入菜单中默认表情之外的一组大表情
 * The pictures are the platform's own star and dialog icons. Each one is sent by its identity
 * code ("em1001", "em1002", ...), not as text.
 */
public class EmojiconExampleGroupData {
    private static final int[] ICONS = {
            android.R.drawable.star_big_on,
            android.R.drawable.star_big_off,
            android.R.drawable.ic_dialog_info,
            android.R.drawable.ic_dialog_alert
    };
    private static final String[] NAMES = {"赞", "收藏", "知道了", "注意"};

    /**
     * Static fields initialise in text order, so DATA must stay below ICONS and NAMES; otherwise
     * createData would see them as null.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData() {
        List<EaseEmojicon> emojicons = new ArrayList<EaseEmojicon>();
        for (int i = 0; i < ICONS.length; i++) {
            EaseEmojicon emojicon = new EaseEmojicon(ICONS[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            // NAMES needs at least as many entries as ICONS, or this line throws while the class
            // loads.
            emojicon.setName(NAMES[i]);
            // For the four icons, i runs from 0 to 3, giving the codes em1001 up to em1004.
            emojicon.setIdentityCode("em" + (1001 + i));
            emojicons.add(emojicon);
        }
        EaseEmojiconGroupEntity group = new EaseEmojiconGroupEntity(ICONS[0], emojicons);
        group.setName("示例");
        return group;
    }

    public static EaseEmojiconGroupEntity getData() {
        return DATA;
    }
}
