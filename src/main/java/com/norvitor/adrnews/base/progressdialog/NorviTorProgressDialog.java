/*
 * Loading dialog whose view is built entirely in code. A padded vertical layout with a rounded,
 * mostly opaque dark background holds a 40dp spinner above a white 14sp caption, spaced 10dp
 * apart.
 */
package com.norvitor.adrnews.base.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中进度框：一个转圈的 ProgressBar 加一行"加载中..."
 * Shown while a request runs and dismissed when it answers; callers use show, dismiss and
 * setCancelable. Touching outside does not close it. The view is built in code.
 */
public class NorviTorProgressDialog extends Dialog {

    public NorviTorProgressDialog(Context context) {
        super(context);
        // Must run before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The CC alpha byte is about 80% opacity, so the screen behind shows faintly through.
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 10);
        layout.addView(message, messageParams);

        setContentView(layout);
        if (getWindow() != null) {
            // Clears the default dialog frame so only the rounded layout is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Converts dp to whole pixels for the current density, truncating. At density 2.75, 20dp gives
     * 55 px, and 10dp gives 27.5, cut to 27.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
