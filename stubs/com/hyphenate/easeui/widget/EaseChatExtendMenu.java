// Stand-in for the EaseUI library's com.hyphenate.easeui.widget.EaseChatExtendMenu (the library is served by no registry).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" panel under the chat input: a grid of items (picture, camera, ...), four to a row,
 * each with an icon and a name. Built in code.
 */
public class EaseChatExtendMenu extends LinearLayout {

    private static final int COLUMNS = 4;

    private final List<ChatMenuItem> items = new ArrayList<ChatMenuItem>();

    public EaseChatExtendMenu(Context context) {
        this(context, null);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xf4, 0xf4, 0xf4));
    }

    /**
     * @param drawableRes the icon; 0 shows a plain placeholder
     */
    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        ChatMenuItem item = new ChatMenuItem(getContext(), itemId, listener);
        item.setText(name);
        item.setImage(drawableRes);
        items.add(item);
        layoutItems();
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        registerMenuItem(getContext().getString(nameRes), drawableRes, itemId, listener);
    }

    private void layoutItems() {
        for (ChatMenuItem item : items) {
            if (item.getParent() != null) {
                ((LinearLayout) item.getParent()).removeView(item);
            }
        }
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(items.get(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Pads the last row so its items keep the width of a full row's.
        int rest = items.size() % COLUMNS;
        if (rest != 0) {
            for (int i = rest; i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            }
        }
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /**
     * One item of the panel. A click hands the item itself to its listener as the view.
     */
    public static class ChatMenuItem extends LinearLayout {
        private final ImageView imageView;
        private final TextView textView;

        public ChatMenuItem(Context context, final int itemId, final EaseChatExtendMenuItemClickListener listener) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = dp(8);
            setPadding(pad, pad, pad, pad);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, new LayoutParams(dp(56), dp(56)));
            textView = new TextView(context);
            textView.setTextColor(Color.rgb(0x55, 0x55, 0x55));
            textView.setGravity(Gravity.CENTER);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(itemId, v);
                    }
                }
            });
        }

        /**
         * @param resId the icon; 0 shows a plain placeholder
         */
        public void setImage(int resId) {
            if (resId != 0) {
                imageView.setImageResource(resId);
            } else {
                imageView.setImageDrawable(new ColorDrawable(Color.rgb(0xc8, 0xd6, 0xe5)));
            }
        }

        public void setText(String text) {
            textView.setText(text);
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
