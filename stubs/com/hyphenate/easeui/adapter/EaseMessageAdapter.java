// Stand-in for the EaseUI library's com.hyphenate.easeui.adapter.EaseMessageAdapter (the library is served by no registry).
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCaseClip;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTreatplan;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest first, as chat rows. The custom row provider comes
 * first; then treatment plans, case clips (a text message with a "url" attribute: the clip's page),
 * pictures, and text for all the rest.
 */
public class EaseMessageAdapter extends BaseAdapter {

    private static final int TYPE_TXT_SEND = 0;
    private static final int TYPE_TXT_RECV = 1;
    private static final int TYPE_IMAGE_SEND = 2;
    private static final int TYPE_IMAGE_RECV = 3;
    private static final int TYPE_TREATPLAN_SEND = 4;
    private static final int TYPE_TREATPLAN_RECV = 5;
    private static final int TYPE_CASECLIP_SEND = 6;
    private static final int TYPE_CASECLIP_RECV = 7;
    private static final int BUILT_IN_TYPES = 8;

    private final Context context;
    private final EMConversation conversation;
    private final EaseCustomChatRowProvider customRowProvider;
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;
    private EaseChatRowCaseClip.EaseChatRowCaseClipListener caseClipListener;

    public EaseMessageAdapter(Context context, EMConversation conversation, EaseCustomChatRowProvider customRowProvider) {
        this.context = context;
        this.conversation = conversation;
        this.customRowProvider = customRowProvider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Who opens a case clip's page when its row is clicked.
     */
    public void setCaseClipListener(EaseChatRowCaseClip.EaseChatRowCaseClipListener caseClipListener) {
        this.caseClipListener = caseClipListener;
    }

    /**
     * Reads the conversation's messages again.
     */
    public void refresh() {
        // In this stub, refresh reads the messages and redraws at once on the calling thread, and
        // it leaves them unread. EaseUI's own adapter refreshes through a handler and marks the
        // conversation's messages as read when it does.
        messages = conversation.getAllMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return BUILT_IN_TYPES + (customRowProvider != null ? customRowProvider.getCustomChatRowTypeCount() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (customRowProvider != null) {
            int custom = customRowProvider.getCustomChatRowType(message);
            if (custom > 0) {
                return BUILT_IN_TYPES + custom - 1;
            }
        }
        int received = message.direct() == EMMessage.Direct.RECEIVE ? 1 : 0;
        if (isTreatplan(message)) {
            return TYPE_TREATPLAN_SEND + received;
        }
        if (isCaseClip(message)) {
            return TYPE_CASECLIP_SEND + received;
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            return TYPE_IMAGE_SEND + received;
        }
        return TYPE_TXT_SEND + received;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        EaseChatRow row;
        if (convertView instanceof EaseChatRow) {
            row = (EaseChatRow) convertView;
        } else {
            row = createChatRow(message, position);
        }
        row.setUpView(message, position, itemClickListener);
        return row;
    }

    private EaseChatRow createChatRow(EMMessage message, int position) {
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            EaseChatRow row = customRowProvider.getCustomChatRow(message, position, this);
            if (row != null) {
                return row;
            }
        }
        if (isTreatplan(message)) {
            return new EaseChatRowTreatplan(context, message, position, this);
        }
        if (isCaseClip(message)) {
            EaseChatRowCaseClip row = new EaseChatRowCaseClip(context, message, position, this);
            row.setChatFragmentListener(caseClipListener);
            return row;
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            return new EaseChatRowImage(context, message, position, this);
        }
        return new EaseChatRowText(context, message, position, this);
    }

    private static boolean isCaseClip(EMMessage message) {
        return message.getType() == EMMessage.Type.TXT && message.getStringAttribute("url", null) != null;
    }

    private static boolean isTreatplan(EMMessage message) {
        return message.getType() == EMMessage.Type.TXT
                && message.getStringAttribute(EaseConstant.MESSAGE_ATTR_TREATPLAN_ID, null) != null;
    }
}
