/*
 * Builds a 280dp-wide prompt dialog in code: an optional title, the content text, cancel and
 * confirm buttons split evenly, and an optional full-width third button. The setters return the
 * dialog so calls can be chained before show(). Every button routes taps to this dialog's onClick,
 * which tells them apart by identity and reports to the single OnCloseListener.
 */
package com.norvitor.adrnews.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示框：标题、内容、取消/确定两个按钮，可选的第三个按钮（如"退出登录"）
 * The confirm button reports onClick(dialog, true) and leaves the dialog open for the listener to
 * dismiss; the cancel button reports onClick(dialog, false) and closes it; the third button, shown
 * only after setExitName, closes the dialog and reports onExit. The view is built in code.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    /**
     * onClick reports which of the two main buttons was tapped. onExit comes only from the third
     * button, which is hidden unless setExitName was called.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

        void onExit(Dialog dialog);
    }

    /**
     * Used without a null check on every tap, so it must be non-null.
     */
    private final OnCloseListener listener;
    private final TextView titleText;
    private final TextView positiveButton;
    private final TextView negativeButton;
    private final TextView exitButton;
    private final View exitDivider;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // Must precede setContentView; Android rejects window features requested later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setPadding(dp(15), dp(15), dp(15), 0);
        // Hidden until setTitle, so an untitled dialog opens directly with the content.
        titleText.setVisibility(View.GONE);
        root.addView(titleText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView contentText = new TextView(context);
        contentText.setGravity(Gravity.CENTER);
        contentText.setTextColor(Color.parseColor("#666666"));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setPadding(dp(15), dp(15), dp(15), dp(20));
        contentText.setText(content);
        root.addView(contentText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The 1-pixel separator height is raw pixels, not dp, so it stays one pixel on every
        // screen.
        root.addView(divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = button(context, "取消", Color.parseColor("#999999"));
        positiveButton = button(context, "确定", Color.parseColor("#2F80ED"));
        // Zero width with weight 1 on each button splits the row evenly on either side of the 1px
        // vertical divider.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(45), 1f));
        buttons.addView(divider(context), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(45), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The exit divider and button are added now but stay GONE, taking no space until
        // setExitName makes both visible.
        exitDivider = divider(context);
        exitDivider.setVisibility(View.GONE);
        root.addView(exitDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        exitButton = button(context, "", Color.parseColor("#E5533D"));
        exitButton.setVisibility(View.GONE);
        root.addView(exitButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(45)));

        // The 280dp width is fixed here; the height follows the content.
        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Outside taps are ignored. The back key can still cancel the dialog, and then no listener
        // method is called.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Setting a title also makes its row visible.
     */
    public CommomDialog setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        positiveButton.setText(name);
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        negativeButton.setText(name);
        return this;
    }

    public CommomDialog setExitName(String name) {
        exitButton.setText(name);
        exitButton.setVisibility(View.VISIBLE);
        exitDivider.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            // Confirm leaves the dialog showing; the listener must dismiss it itself.
            listener.onClick(this, true);
        } else if (v == negativeButton) {
            // Cancel reports first and then dismisses, so the listener sees the dialog still
            // showing.
            listener.onClick(this, false);
            dismiss();
        } else if (v == exitButton) {
            // Exit dismisses first and then reports, the reverse of cancel.
            dismiss();
            listener.onExit(this);
        }
    }

    /**
     * Each button registers this dialog as its click listener, which is how onClick receives its
     * taps.
     */
    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setOnClickListener(this);
        return button;
    }

    private View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        return line;
    }

    /**
     * Converts dp to whole pixels for the current density. At density 2, 280dp gives 560 px and
     * 45dp gives 90 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
