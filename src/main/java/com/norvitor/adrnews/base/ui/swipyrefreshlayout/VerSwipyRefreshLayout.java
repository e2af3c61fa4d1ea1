/*
 * Decides for each gesture whether the refresh layout may take a drag. The down position is stored
 * on ACTION_DOWN. Once a move goes further sideways than the touch slop, and further sideways than
 * vertically, the gesture is marked horizontal, and each later move of it is declined. Other moves
 * are left to the library layout's own check. The mark is cleared on down, up and cancel.
 */
package com.norvitor.adrnews.base.ui.swipyrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * 只响应竖直滑动的 SwipyRefreshLayout
 * A drag that moves more sideways than up or down is left to the child (a horizontal list or
 * pager inside the page), so only vertical pulls start a refresh.
 */
public class VerSwipyRefreshLayout extends SwipyRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Once set, this stays set for the rest of the gesture, so a drag that later turns vertical
     * still cannot start a refresh.
     */
    private boolean mIsHorizontalDrag;

    public VerSwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public VerSwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Both distances are measured from the down point, not from the last move. With a
                // slop of 8, dx 20 and dy 5 mark the drag horizontal, while dx 6 leaves it
                // undecided.
                if (dx > mTouchSlop && dx > dy) {
                    mIsHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
