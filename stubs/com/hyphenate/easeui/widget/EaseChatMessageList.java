// Stand-in for the EaseUI library's com.hyphenate.easeui.widget.EaseChatMessageList (the library is served by no registry).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCaseClip;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * The messages of the chat in a list, oldest at the top, with a link to the chat record above it.
 * Built in code.
 */
public class EaseChatMessageList extends LinearLayout {

    private final TextView recordView;
    private final ListView listView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EaseMessageAdapter messageAdapter;
    private MessageListItemClickListener itemClickListener;
    private EaseChatRowCaseClip.EaseChatRowCaseClipListener caseClipListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
        recordView = new TextView(context);
        recordView.setText("查看聊天记录");
        recordView.setTextColor(Color.rgb(0x1e, 0x6f, 0xb8));
        recordView.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        recordView.setPadding(pad, pad, pad, pad);
        recordView.setVisibility(View.GONE);
        addView(recordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Shows the conversation with the given user (or group), creating it when there is none.
     *
     * @param customChatRowProvider rows of the chat screen's own, may be null
     * @param recordClickListener   opens the chat record; null hides the link
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider,
                     View.OnClickListener recordClickListener) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        messageAdapter = new EaseMessageAdapter(getContext(), conversation, customChatRowProvider);
        messageAdapter.setItemClickListener(itemClickListener);
        messageAdapter.setCaseClipListener(caseClipListener);
        listView.setAdapter(messageAdapter);
        recordView.setOnClickListener(recordClickListener);
        recordView.setVisibility(recordClickListener != null ? View.VISIBLE : View.GONE);
        refreshSelectLast();
    }

    /**
     * Who opens a case clip's page when its row is clicked.
     */
    public void setCaseClipListener(EaseChatRowCaseClip.EaseChatRowCaseClipListener listener) {
        this.caseClipListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setCaseClipListener(listener);
        }
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    /**
     * Reads the messages again (from any thread).
     */
    public void refresh() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.refresh();
            }
        });
    }

    /**
     * Reads the messages again and scrolls to the newest (from any thread).
     */
    public void refreshSelectLast() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.refresh();
                if (messageAdapter.getCount() > 0) {
                    listView.setSelection(messageAdapter.getCount() - 1);
                }
            }
        });
    }

    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /**
         * @return true when the click is handled, so the row does nothing more
         */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);
    }
}
