/*
 * Auto-advance runs on a main-looper Handler: startAutoScroll posts scrollTask after one interval,
 * and the task reposts itself while isAutoScroll is true. Touch wrapping works alongside the
 * normal ViewPager drag and is checked after super has handled each event.
 */
package com.norvitor.base.ui.view.autoscrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page every interval once startAutoScroll is called, until
 * stopAutoScroll. With cycle on, the page after the last one is the first. The slide border mode
 * says what a swipe past the first or last page does: 1 (cycle) jumps to the other end, any other
 * value leaves it to the ViewPager.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    /**
     * Milliseconds between turns; the task reads it at each repost, so a change applies from the
     * next turn.
     */
    private long interval = 1500;
    private boolean isCycle = true;
    private int slideBorderMode = 0;
    private boolean isAutoScroll = false;
    /**
     * x of the last ACTION_DOWN, compared on ACTION_UP to tell the swipe direction.
     */
    private float downX;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Checked after scrolling, so a stopAutoScroll call made in the meantime ends the
            // chain.
            if (isAutoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps repeated starts from running two chains at once, which would turn
        // pages twice per interval.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // No adapter counts as zero pages; with fewer than two pages nothing turns, yet the task
        // keeps reposting.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: 4 pages, current 3, next 4: with cycle on it jumps unanimated to 0; without it
        // the last page stays.
        if (next >= count) {
            if (isCycle) {
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Read before super handles the event, so on ACTION_UP the check uses the page that showed
        // before the swipe settles.
        int current = getCurrentItem();
        boolean handled = super.onTouchEvent(ev);
        if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE && count > 1) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (current == 0 && ev.getX() > downX) {
                    setCurrentItem(count - 1, false);
                } else if (current == count - 1 && ev.getX() < downX) {
                    setCurrentItem(0, false);
                }
            }
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending posts so the task does not run on a detached view; isAutoScroll is left
        // unchanged.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
