/*
 * A plain ScrollView subclass with the constructors needed to create it from code and from XML; it
 * adds no behaviour.
 */
package com.norvitor.adrnews.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面底部的 ScrollView（布局 myScrollView 用它）
 */
public class BottomScrollView extends ScrollView {

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
