// Stand-in for the EaseUI library's com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider (the library is served by no registry).
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Lets the chat screen show some messages with rows of its own.
 */
public interface EaseCustomChatRowProvider {
    /**
     * How many row types getCustomChatRowType can return (its values run from 1 to this count).
     */
    int getCustomChatRowTypeCount();

    /**
     * @return the row type of the message, or 0 when the provider does not handle it
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * @return the row for the message, or null when the provider does not handle it
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
