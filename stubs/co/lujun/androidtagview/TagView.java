// Stand-in for androidtagview's TagView (co.lujun.androidtagview), which no package registry
// serves: one tag of a TagContainerLayout, a word on a rounded grey key, and the listener the
// container tells of taps and long presses on its tags.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int FILL_COLOR = 0xFFF2F2F2;
    private static final int PRESSED_COLOR = 0xFFD6D6D6;
    private static final int BORDER_COLOR = 0xFFBDBDBD;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setTextColor(TEXT_COLOR);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        int h = dp(10);
        int v = dp(4);
        setPadding(h, v, h, v);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, key(PRESSED_COLOR));
        background.addState(new int[0], key(FILL_COLOR));
        setBackground(background);
    }

    private GradientDrawable key(int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(Math.max(1, dp(1) / 2), BORDER_COLOR);
        drawable.setCornerRadius(dp(12));
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
