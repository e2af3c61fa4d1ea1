// Stand-in for RecyclerViewHeader (com.bartoszlipinski.recyclerviewheader), which no package
// registry serves: a RelativeLayout shown as a header above the first row of a vertical
// RecyclerView (LinearLayoutManager or GridLayoutManager). attachTo puts the header over the top of
// the RecyclerView in its parent, makes room for it above the first row with an item decoration,
// and moves it with that row as the list scrolls, hiding it once the row has left the list.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * attachTo must run after the RecyclerView has its layout manager and a parent. It then keeps
 * three parts in step: the layout-change listener copies the header's height into headerHeight,
 * HeaderDecoration pads each row of the first span group by that height, and follow, run on each
 * scroll and global layout, moves the header to the decorated top of adapter position 0. With a
 * 120px header and a first row whose decorated top is -50, the header moves up 50, the strip above
 * y 50 is clipped and ignores touches, and from -120 on the header is invisible.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;
    private int headerHeight;
    /** Rows above this line (header coordinates) are scrolled out of the list and neither drawn nor touched. */
    private int hiddenTop;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A new header holding the layout layoutRes. */
    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        View.inflate(context, layoutRes, header);
        return header;
    }

    public void attachTo(RecyclerView recycler) {
        if (!(recycler.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("RecyclerViewHeader needs the RecyclerView's LinearLayoutManager or GridLayoutManager set before attachTo");
        }
        if (!(recycler.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("RecyclerViewHeader needs the RecyclerView to be in a layout before attachTo");
        }
        this.recyclerView = recycler;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        placeOver(recycler);

        recycler.addItemDecoration(new HeaderDecoration());
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
        recycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                follow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                if (height != headerHeight) {
                    headerHeight = height;
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
    }

    /** Adds the header to the RecyclerView's parent, lying over the top of the RecyclerView. */
    private void placeOver(RecyclerView recycler) {
        ViewGroup parent = (ViewGroup) recycler.getParent();
        ViewGroup.LayoutParams recyclerParams = recycler.getLayoutParams();
        int index = parent.indexOfChild(recycler);
        if (parent instanceof RelativeLayout) {
            if (recycler.getId() == View.NO_ID) {
                recycler.setId(View.generateViewId());
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, recycler.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, recycler.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, recycler.getId());
            parent.addView(this, index + 1, params);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    recyclerParams.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (recyclerParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) recyclerParams;
                params.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);
                params.gravity = lp.gravity == -1 ? Gravity.TOP
                        : (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP;
            } else {
                params.gravity = Gravity.TOP;
            }
            parent.addView(this, index + 1, params);
        } else {
            // Other layouts cannot overlap children: the RecyclerView and the header share a
            // FrameLayout that takes the RecyclerView's place.
            FrameLayout frame = new FrameLayout(getContext());
            parent.removeViewAt(index);
            parent.addView(frame, index, recyclerParams);
            frame.addView(recycler, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    /** Puts the header just above the first row, or hides it when that row is out of the list. */
    private void follow() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        View first = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (recyclerView.getChildAdapterPosition(child) == 0) {
                first = child;
                break;
            }
        }
        int translation;
        if (first != null) {
            translation = recyclerView.getLayoutManager().getDecoratedTop(first);
        } else if (adapter == null || adapter.getItemCount() == 0) {
            translation = 0;
        } else {
            translation = -headerHeight;
        }
        hiddenTop = Math.max(0, -translation);
        setTranslationY(translation);
        setVisibility(hiddenTop >= headerHeight && headerHeight > 0 ? INVISIBLE : VISIBLE);
        setClipBounds(hiddenTop > 0 ? new Rect(0, hiddenTop, getWidth(), headerHeight) : null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < hiddenTop) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isFirstRow(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        }
        return position == 0;
    }

    private class HeaderDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.set(0, position != RecyclerView.NO_POSITION && isFirstRow(position) ? headerHeight : 0, 0, 0);
        }
    }
}
