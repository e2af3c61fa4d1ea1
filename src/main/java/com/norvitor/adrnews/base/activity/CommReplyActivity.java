/*
 * Adds four reply-box views to the share base class: a container, an input field, and send and
 * cancel labels, each with a plain getter and setter. Nothing here creates or binds them, so a
 * subclass must assign them before they are read.
 */
package com.norvitor.adrnews.base.activity;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 带回复框的activity
 */
public class CommReplyActivity extends CommShareActivity {

    /**
     * Null until a subclass or caller assigns it through the setter.
     */
    protected ViewGroup replyFloorLayout;

    protected EditText replyFloorEditText;

    protected TextView replyFloorSend;

    protected TextView replyFloorCancle;

    public ViewGroup getReplyFloorLayout() {
        return replyFloorLayout;
    }

    public void setReplyFloorLayout(ViewGroup replyFloorLayout) {
        this.replyFloorLayout = replyFloorLayout;
    }

    public EditText getReplyFloorEditText() {
        return replyFloorEditText;
    }

    public void setReplyFloorEditText(EditText replyFloorEditText) {
        this.replyFloorEditText = replyFloorEditText;
    }

    public TextView getReplyFloorSend() {
        return replyFloorSend;
    }

    public void setReplyFloorSend(TextView replyFloorSend) {
        this.replyFloorSend = replyFloorSend;
    }

    public TextView getReplyFloorCancle() {
        return replyFloorCancle;
    }

    public void setReplyFloorCancle(TextView replyFloorCancle) {
        this.replyFloorCancle = replyFloorCancle;
    }
}
