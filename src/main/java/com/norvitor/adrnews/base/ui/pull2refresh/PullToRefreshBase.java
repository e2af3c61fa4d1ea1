package com.norvitor.adrnews.base.ui.pull2refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的容器
 * A vertical layout holding a loading view, the refreshable view and a second loading view. The
 * loading views sit just outside the visible area; when the refreshable view is at its top (or
 * bottom) a pull moves the content and shows them. Pulled far enough and released, it refreshes:
 * the loading view shows "正在刷新..." and the listener is told, until onRefreshComplete.
 *
 * @param <T> the refreshable view, made by the subclass from the same XML attributes
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls are allowed: from the start (down, refresh), from the end (up, load more), both.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Told which way the user pulled once the pull is released far enough.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pull moves the content by the finger's way divided by this. */
    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    protected final T mRefreshableView;
    private final LoadingView mHeaderLayout;
    private final LoadingView mFooterLayout;
    /** Height of a loading view; the pull needed to refresh. */
    protected final int mLoadingSize;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mScrollingWhileRefreshingEnabled = false;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mState = STATE_RESET;
    private boolean mPullFromStart = true;
    private boolean mIsBeingDragged = false;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        mHeaderLayout = new LoadingView(context, true);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterLayout = new LoadingView(context, false);
        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // The loading views lie just above and below the visible area.
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /** Starts a refresh from the start, as a pull down would. */
    public void setRefreshing() {
        mPullFromStart = true;
        setState(STATE_REFRESHING);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Whether the refreshable view can still be scrolled while a refresh runs.
     */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * Ends the refresh: the loading view goes back out of sight.
     */
    public void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            setState(STATE_RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mState == STATE_REFRESHING && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartOfPull(event);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mState == STATE_REFRESHING && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart() || isReadyForPullEnd()) {
                    mInitialMotionY = mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartOfPull(event);
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE_TO_REFRESH && mOnRefreshListener2 != null) {
                        setState(STATE_REFRESHING);
                    } else if (mState != STATE_REFRESHING) {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** A mostly vertical move past the touch slop, at an end the mode allows, starts a pull. */
    private void checkStartOfPull(MotionEvent event) {
        if (mState == STATE_REFRESHING && mScrollingWhileRefreshingEnabled) {
            return;
        }
        float y = event.getY();
        float dy = y - mLastMotionY;
        float dx = event.getX() - mLastMotionX;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                mLastMotionY = y;
                mIsBeingDragged = true;
                mPullFromStart = true;
            } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                mLastMotionY = y;
                mIsBeingDragged = true;
                mPullFromStart = false;
            }
        }
    }

    /** Moves the content with the finger and switches between "pull" and "release" text. */
    private void pullEvent() {
        float way = mInitialMotionY - mLastMotionY;
        int scroll = mPullFromStart
                ? Math.round(Math.min(way, 0) / FRICTION)
                : Math.round(Math.max(way, 0) / FRICTION);
        stopScrollAnimation();
        scrollTo(0, scroll);
        if (scroll != 0 && mState != STATE_REFRESHING) {
            setState(Math.abs(scroll) < mLoadingSize ? STATE_PULL_TO_REFRESH : STATE_RELEASE_TO_REFRESH);
        }
    }

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        LoadingView loading = mPullFromStart ? mHeaderLayout : mFooterLayout;
        switch (state) {
            case STATE_PULL_TO_REFRESH:
                loading.pullToRefresh();
                break;
            case STATE_RELEASE_TO_REFRESH:
                loading.releaseToRefresh();
                break;
            case STATE_REFRESHING:
                loading.refreshing();
                onRefreshing(mPullFromStart);
                if (mPullFromStart) {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                }
                break;
            case STATE_RESET:
            default:
                mHeaderLayout.reset();
                mFooterLayout.reset();
                onReset();
                break;
        }
    }

    /** Keeps the loading view in sight while refreshing. */
    protected void onRefreshing(boolean fromStart) {
        smoothScrollTo(fromStart ? -mLoadingSize : mLoadingSize);
    }

    /** Hides the loading views again. */
    protected void onReset() {
        smoothScrollTo(0);
    }

    protected final void smoothScrollTo(int y) {
        stopScrollAnimation();
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(200);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private void stopScrollAnimation() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    /**
     * 加载提示：转圈 + 文字. Built in code; the subclass may put one inside its refreshable view.
     */
    static class LoadingView extends LinearLayout {
        private final boolean mFromStart;
        private final ProgressBar mProgress;
        private final TextView mText;

        LoadingView(Context context, boolean fromStart) {
            super(context);
            mFromStart = fromStart;
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(View.GONE);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
            progressParams.rightMargin = size / 2;
            addView(mProgress, progressParams);
            mText = new TextView(context);
            mText.setTextColor(Color.parseColor("#666666"));
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(mText);
            reset();
        }

        void pullToRefresh() {
            mProgress.setVisibility(View.GONE);
            mText.setText(mFromStart ? "下拉刷新" : "上拉加载更多");
        }

        void releaseToRefresh() {
            mProgress.setVisibility(View.GONE);
            mText.setText(mFromStart ? "松开刷新" : "松开加载更多");
        }

        void refreshing() {
            mProgress.setVisibility(View.VISIBLE);
            mText.setText(mFromStart ? "正在刷新..." : "正在加载...");
        }

        void reset() {
            pullToRefresh();
        }
    }
}
