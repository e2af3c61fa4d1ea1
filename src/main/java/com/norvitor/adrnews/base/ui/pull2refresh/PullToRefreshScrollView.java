/*
 * Gives the pull-to-refresh base a ScrollView built from this layout's XML attributes, and tells
 * the base when that view is scrolled to its top or bottom, which the base checks before it lets a
 * pull start.
 */
package com.norvitor.adrnews.base.ui.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新 / 上拉加载的 ScrollView: the ScrollView is made from the XML attributes.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // The XML id belongs to this layout.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A scroll offset of zero means the top of the content is in view, so a pull down may
        // begin.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        // With no child, or once the scroll offset plus the view's height reaches the child's
        // height, the end is in view: scrollY 400 + height 800 >= child 1200 allows a pull up.
        return child == null || mRefreshableView.getScrollY() + mRefreshableView.getHeight() >= child.getHeight();
    }
}
