package com.norvitor.adrnews.base.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止手指左右滑动的 ViewPager
 * Pages change only through setCurrentItem (the bottom tabs); swipes are handed to the pages.
 */
public class ForbidbenScrollViewPager extends ViewPager {

    public ForbidbenScrollViewPager(Context context) {
        super(context);
    }

    public ForbidbenScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Tab switches jump straight to the page instead of scrolling past the ones between.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
