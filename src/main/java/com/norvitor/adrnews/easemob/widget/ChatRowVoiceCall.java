/*
 * Shows a call-record message as one line of text. onInflatView creates the TextView in code, so
 * onFindViewById has nothing to find, and onSetUpView fills it.
 */
package com.norvitor.adrnews.easemob.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 语音/视频通话记录消息（带is_voice_call或is_video_call属性的文本消息）
 */
public class ChatRowVoiceCall extends EaseChatRow {

    private TextView contentView;

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        contentView = new TextView(context);
        contentView.setTextSize(15);
        addView(contentView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        // Assumes a text body; any other body type throws ClassCastException here.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // Only is_video_call is read: when it is missing or false, the row is labelled as a voice
        // call.
        String kind = message.getBooleanAttribute("is_video_call", false) ? "[视频通话] " : "[语音通话] ";
        contentView.setText(kind + txtBody.getMessage());
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }
}
