/*
 * Renders one case-clip message in the chat list. The text view is filled from the message's
 * "content" attribute. A tap on clickLayout forwards the message's "url" attribute to the listener
 * set through setChatFragmentListener.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * Chat row for a case-clip (病历夹) message. Its text comes from the "content" attribute; a click
 * hands the clip's page address (the "url" attribute) to the chat fragment's listener.
 */
public class EaseChatRowCaseClip extends EaseChatRow {
    private TextView contentView;
    private RelativeLayout clickLayout;

    public EaseChatRowCaseClip(Context context, EMMessage message, int position,
                               BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.ease_row_case_clip, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.text_content);
        clickLayout = (RelativeLayout) findViewById(R.id.clickLayout);
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read from the current message at tap time, so the row keeps no copy.
                // A message without the attribute gives null, and the tap then does nothing.
                String url = message.getStringAttribute("url", null);
                if (chatFragmentListener != null && url != null) {
                    chatFragmentListener.onSetWebView(url);
                }
            }
        });
    }

    public interface EaseChatRowCaseClipListener {
        void onSetWebView(String url);
    }

    /**
     * Stays null until setChatFragmentListener is called. The click handler checks it, so a row
     * without a listener ignores taps.
     */
    public EaseChatRowCaseClipListener chatFragmentListener;

    public void setChatFragmentListener(EaseChatRowCaseClipListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    @Override
    public void onSetUpView() {
        // A message without "content" shows an empty line instead of failing.
        contentView.setText(message.getStringAttribute("content", ""));
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list through the adapter, not just this row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Bubble clicks do nothing here; taps are handled by clickLayout's listener.
     */
    @Override
    protected void onBubbleClick() {

    }
}
