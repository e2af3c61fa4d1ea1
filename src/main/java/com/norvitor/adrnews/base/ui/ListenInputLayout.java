package com.norvitor.adrnews.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norvitor.adrnews.project.listener.InputAliveListener;

/**
 * 监听软键盘弹出/收起的根布局
 * With the window resizing for the keyboard, the layout shrinks when the keyboard opens and grows
 * back when it closes. A change of more than a quarter of the screen height counts; smaller
 * changes (a bar showing or hiding) do not.
 */
public class ListenInputLayout extends RelativeLayout {

    private InputAliveListener listener;

    public ListenInputLayout(Context context) {
        super(context);
    }

    public ListenInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(InputAliveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            listener.show();
        } else if (h - oldh > threshold) {
            listener.hidden();
        }
    }
}
