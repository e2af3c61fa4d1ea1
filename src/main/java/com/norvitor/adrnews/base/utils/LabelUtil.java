/*
 * Lays out a list of label strings as wrapped rows of TextViews inside a container.
 * whenEditTextChanged measures each label's text width plus padding against a fixed row width. It
 * fills a horizontal LinearLayout until the next label does not fit, then starts a new row with a
 * top line margin. Each label view comes from itemResource via addItemView, or from
 * CustomViewCallback when one was given. When a row closes, the right margin of its last label is
 * removed, so spacing applies only between labels.
 */
package com.norvitor.adrnews.base.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;

import java.util.List;

public class LabelUtil {

    private Context context;
    private LayoutInflater mInflater;
    private int itemMargins;
    private int lineMargins;
    private View.OnClickListener itemListener;
    private int itemResource;
    private ViewGroup container;
    /**
     * Optional; when set, it replaces addItemView and must add the view to the row itself.
     */
    private CustomViewCallback customViewCallback;

    /**
     * @param context         上下文
     * @param itemMargins     内容左右距离
     * @param lineMargins     行间距
     * @param itemListener    OnClickListener
     * @param itemResource    该类用于添加TextView布局文件 eg: R.layout.label.xml
     * @param container       最外层传过来的ViewGroup
     * @param cycustomViewCallback 子类再添加View的时候所要用到的回传接口, 可为空
     */
    public LabelUtil(Context context, int itemMargins, int lineMargins,
                     View.OnClickListener itemListener, int itemResource,
                     ViewGroup container, CustomViewCallback cycustomViewCallback) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.itemMargins = itemMargins;
        this.lineMargins = lineMargins;
        this.itemListener = itemListener;
        this.itemResource = itemResource;
        this.container = container;
        if (cycustomViewCallback != null) {
            this.customViewCallback = cycustomViewCallback;
        }
    }


    public void whenEditTextChanged(List<String> str) {
        // The row width is a fixed dimension, not the container's measured width.
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen500dp);
        LayoutInflater inflater = mInflater;
        Paint paint = new Paint();
        ViewGroup tempLinearLayout;
        // This inflated view is never added; it only supplies the text size and horizontal padding
        // used to measure labels.
        TextView tvItem = (TextView) inflater.inflate(itemResource, null);
        int itemPaddings = tvItem.getCompoundPaddingLeft()
                + tvItem.getCompoundPaddingRight();
        LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTextView.setMargins(0, 0, itemMargins, 0);
        paint.setTextSize(tvItem.getTextSize());
        tempLinearLayout = new LinearLayout(context);
        tempLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) tempLinearLayout).setOrientation(LinearLayout.HORIZONTAL);
        // The first row has no top margin; later rows get layoutParams with lineMargins on top.
        container.addView(tempLinearLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, lineMargins, 0, 0);
        int remindWidth = maxWidth;
        for (int i = 0; i < str.size(); i++) {
            String labelItem = str.get(i);
            float itemWidth = paint.measureText(labelItem) + itemPaddings;
            // A label joins the current row if it fits in the remaining width or the row is still
            // empty. A label wider than a row is therefore placed on a row of its own rather than
            // dropped.
            if (remindWidth > itemWidth || tempLinearLayout.getChildCount() == 0) {
                if (customViewCallback != null) {
                    customViewCallback.customAddView(inflater,
                            tempLinearLayout, paramsTextView, str.get(i));
                } else {
                    addItemView(inflater, tempLinearLayout, paramsTextView,
                            str.get(i));
                }
            } else {
                // 当前行放不下，换到新的一行
                resetTextViewMarginsRight(tempLinearLayout);
                tempLinearLayout = new LinearLayout(context);
                tempLinearLayout.setLayoutParams(layoutParams);
                ((LinearLayout) tempLinearLayout).setOrientation(LinearLayout.HORIZONTAL);
                if (customViewCallback != null) {
                    customViewCallback.customAddView(inflater,
                            tempLinearLayout, paramsTextView, str.get(i));
                } else {
                    addItemView(inflater, tempLinearLayout, paramsTextView,
                            str.get(i));
                }
                container.addView(tempLinearLayout);
                remindWidth = maxWidth - 0;
            }
            // Deducts the rounded label width and the spacing. With a 1000 px row, 10 px margins
            // and labels 400, 400 and 300 wide, the remaining width goes to 590, then 180, so the
            // third label starts a new row and leaves 690.
            remindWidth = (int) (remindWidth - itemWidth + 0.5f) - 0 - itemMargins;
        }
        // The final row is closed here, since the loop only trims rows it wraps away from.
        resetTextViewMarginsRight(tempLinearLayout);
    }


    private void addItemView(LayoutInflater inflater, ViewGroup viewGroup,
                             LinearLayout.LayoutParams paramsTextView, String item) {
        TextView tvItem = (TextView) inflater.inflate(itemResource, null);
        tvItem.setOnClickListener(itemListener);
        tvItem.setText(item);
        viewGroup.addView(tvItem, paramsTextView);
    }

    /**
     * Replaces the last child's params with margin-free ones. An empty row is skipped, and the
     * last child must be a TextView for the cast to succeed.
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        TextView tempTextView = (TextView) viewGroup
                .getChildAt(viewGroup.getChildCount() - 1);
        if (tempTextView == null) {
            return;
        }
        tempTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lets callers build their own label view; it receives the row and the shared params and must
     * add the view itself.
     */
    public interface CustomViewCallback {
        void customAddView(LayoutInflater inflater, ViewGroup viewGroup,
                           LinearLayout.LayoutParams paramsTextView, String item);
    }


}
