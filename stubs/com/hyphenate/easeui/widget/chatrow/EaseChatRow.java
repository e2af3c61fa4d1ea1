// Stand-in for the EaseUI library's com.hyphenate.easeui.widget.chatrow.EaseChatRow (the library is served by no registry).
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the chat's message list: the time (when it is the first message or five minutes after
 * the one before), the avatar, the sender's nick (received messages), a bubble with the content and,
 * for sent messages, the sending state. Built in code; a subclass puts its content into the bubble
 * in onInflatView by adding views to this row. A subclass may instead inflate a whole row layout
 * into this row: when that layout has a view with the id "bubble", it replaces the built row, and
 * its views with the ids "timestamp", "iv_userhead", "tv_userid", "progress_bar" and "msg_status"
 * serve as the time, avatar, nick, spinner and warning.
 */
public abstract class EaseChatRow extends LinearLayout {

    private static final long TIME_GAP = 5 * 60 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    protected Activity activity;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected EMCallBack messageSendCallback;

    /**
     * True while the subclass builds its content: views added to the row then go into the bubble.
     */
    private boolean fillingBubble;
    private LinearLayout bubbleContainer;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setPadding(dp(8), dp(6), dp(8), dp(6));
        boolean send = message.direct() == EMMessage.Direct.SEND;

        timeStampView = new TextView(context);
        timeStampView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        timeStampView.setTextSize(12);
        timeStampView.setGravity(Gravity.CENTER);
        addView(timeStampView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(HORIZONTAL);
        line.setGravity(send ? Gravity.END : Gravity.START);

        userAvatarView = new ImageView(context);
        userAvatarView.setImageDrawable(new ColorDrawable(send ? Color.rgb(0x4c, 0xaf, 0x50) : Color.rgb(0x90, 0xa4, 0xae)));
        LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(send ? Gravity.END : Gravity.START);
        column.setPadding(dp(6), 0, dp(6), 0);
        usernickView = new TextView(context);
        usernickView.setTextColor(Color.rgb(0x77, 0x77, 0x77));
        usernickView.setTextSize(12);
        column.addView(usernickView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bubbleContainer = new LinearLayout(context);
        bubbleContainer.setOrientation(VERTICAL);
        bubbleLayout = bubbleContainer;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(6));
        bubble.setColor(send ? Color.rgb(0xc5, 0xe8, 0xb7) : Color.WHITE);
        bubble.setStroke(1, Color.rgb(0xdd, 0xdd, 0xdd));
        bubbleContainer.setBackground(bubble);
        bubbleContainer.setPadding(dp(10), dp(8), dp(10), dp(8));
        column.addView(bubbleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        statusView = new ImageView(context);
        statusView.setImageResource(android.R.drawable.ic_dialog_alert);
        statusView.setVisibility(View.GONE);

        if (send) {
            line.addView(progressBar, new LayoutParams(dp(20), dp(20)));
            line.addView(statusView, new LayoutParams(dp(20), dp(20)));
            line.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            line.addView(userAvatarView, avatarParams);
        } else {
            line.addView(userAvatarView, avatarParams);
            line.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        fillingBubble = true;
        try {
            onInflatView();
        } finally {
            fillingBubble = false;
        }
        adoptInflatedRow();
        onFindViewById();
    }

    /**
     * When the subclass inflated a whole row layout, that layout becomes the row.
     */
    private void adoptInflatedRow() {
        View bubble = findInRow("bubble");
        if (bubble == null) {
            return;
        }
        View[] inflated = new View[bubbleContainer.getChildCount()];
        for (int i = 0; i < inflated.length; i++) {
            inflated[i] = bubbleContainer.getChildAt(i);
        }
        bubbleContainer.removeAllViews();
        removeAllViews();
        setPadding(0, 0, 0, 0);
        for (View view : inflated) {
            addView(view);
        }
        bubbleLayout = bubble;
        View view = findInRow("timestamp");
        if (view instanceof TextView) {
            timeStampView = (TextView) view;
        }
        view = findInRow("iv_userhead");
        if (view instanceof ImageView) {
            userAvatarView = (ImageView) view;
        }
        view = findInRow("tv_userid");
        if (view instanceof TextView) {
            usernickView = (TextView) view;
        }
        view = findInRow("progress_bar");
        if (view instanceof ProgressBar) {
            progressBar = (ProgressBar) view;
        }
        view = findInRow("msg_status");
        if (view instanceof ImageView) {
            statusView = (ImageView) view;
        }
    }

    private View findInRow(String idName) {
        int id = idOf(idName);
        return id != 0 ? findViewById(id) : null;
    }

    private int idOf(String idName) {
        return getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (fillingBubble) {
            bubbleContainer.addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Shows the given message in this row (rows are reused by the list).
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        EMMessage previous = null;
        if (position > 0 && adapter != null && adapter.getItem(position - 1) instanceof EMMessage) {
            previous = (EMMessage) adapter.getItem(position - 1);
        }
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP) {
            timeStampView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())));
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            timeStampView.setVisibility(View.GONE);
        }
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            usernickView.setText(message.getStringAttribute("nickname", message.getFrom()));
            usernickView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
        } else {
            usernickView.setVisibility(View.GONE);
            showSendState();
        }
    }

    /**
     * A sent message shows a spinner while it goes out, and a warning when it failed or the server
     * refused it.
     */
    private void showSendState() {
        boolean refused = "failure".equals(message.getStringAttribute(EaseConstant.MESSAGE_ATTR_SEND_STATE, null));
        progressBar.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        statusView.setVisibility(refused || message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
    }

    private void setClickListener() {
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                return true;
            }
        });
        userAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            }
        });
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onResendClick(message);
                }
            }
        });
    }

    /**
     * Lets this row follow the sending of its message.
     */
    protected void setMessageSendCallback() {
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    protected void updateView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showSendState();
                onUpdateView();
            }
        });
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds the content; views added to this row now go into the bubble.
     */
    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    /**
     * Called after the message's sending state changed.
     */
    protected abstract void onUpdateView();

    /**
     * Shows the message's content.
     */
    protected abstract void onSetUpView();

    /**
     * The bubble was clicked and the list's listener did not take the click.
     */
    protected abstract void onBubbleClick();
}
