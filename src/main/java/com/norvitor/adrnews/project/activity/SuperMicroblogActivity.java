/*
 * Base for screens whose RecyclerView tabs load more items when the list reaches its end.
 * Subclasses implement setDoRefash. The inner listeners call it with the page string they were
 * built with. onScrolled records whether the last movement went down the list, and
 * onScrollStateChanged checks that once scrolling stops. The app-bar variant also tracks the
 * AppBarLayout offset. It switches the SwipyRefreshLayout between both directions and bottom only.
 */
package com.norvitor.adrnews.project.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.norvitor.adrnews.project.listener.OnFragmentCreatedViewListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * 病例讨论分页的宿主：每个 TabFragment 建好视图后回调 onCreatedView，列表滑到底时由 setDoRefash
 * 加载该页（fragmentTag）的下一批。
 */
public abstract class SuperMicroblogActivity extends CommFragmentActivity implements OnFragmentCreatedViewListener {

    /** 加载 page 页的下一批 */
    public abstract void setDoRefash(String page);

    /** 停止滚动时最后一条完全可见、且刚才是向下滑，就加载下一批 */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        private String page;
        /**
         * True only if the most recent onScrolled call moved down the list. Any upward or zero
         * movement resets it.
         */
        boolean isSlidingToLast = false;

        public MyOnScrollListener(String page) {
            this.page = page;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Requires a LinearLayoutManager or a subclass such as GridLayoutManager. With 20
            // items, loading starts only when index 19 is fully visible after a downward scroll.
            // An empty list compares -1 with -1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingToLast
                    && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                setDoRefash(page);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A positive dy means the content moved toward the end of the list.
            isSlidingToLast = dy > 0;
        }
    }

    /**
     * 同上；另外顶栏完全展开且列表在顶部时才能下拉刷新，否则只能上拉，下拉先展开顶栏。
     */
    public class SwipyAppBarScrollListener extends MyOnScrollListener implements AppBarLayout.OnOffsetChangedListener {

        private SwipyRefreshLayout swipyRefresh;
        private RecyclerView recyclerView;
        private int offset;

        public SwipyAppBarScrollListener(AppBarLayout appBarLayout, SwipyRefreshLayout swipyRefresh, RecyclerView recyclerView, String page) {
            super(page);
            this.swipyRefresh = swipyRefresh;
            this.recyclerView = recyclerView;
            // Registers itself on the app bar so offset changes reach onOffsetChanged. Nothing in
            // this class removes it.
            appBarLayout.addOnOffsetChangedListener(this);
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 means the app bar is fully expanded. Collapsing gives negative
            // values.
            offset = verticalOffset;
            setDirection();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            setDirection();
        }

        private void setDirection() {
            // Both directions are allowed only when the bar is fully expanded and the list cannot
            // scroll further up, meaning it sits at its top.
            SwipyRefreshLayoutDirection direction = offset == 0 && !recyclerView.canScrollVertically(-1)
                    ? SwipyRefreshLayoutDirection.BOTH : SwipyRefreshLayoutDirection.BOTTOM;
            // The layout's direction is set only when it actually changes, since this runs on
            // every scroll and offset event.
            if (swipyRefresh.getDirection() != direction) {
                swipyRefresh.setDirection(direction);
            }
        }
    }
}
