package com.norvitor.adrnews.base.ui.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新 / 上拉加载的 ListView
 * The ListView is made from the XML attributes (divider, selector...). It carries one header row
 * and one footer row of its own, where "正在刷新..." / "正在加载..." shows while a refresh runs,
 * so the list can still be scrolled meanwhile. Because of the header row, item positions given to
 * an OnItemClickListener start at 1 for the adapter's first item.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    // Set by createRefreshableView, which runs inside the base constructor: no initialisers here,
    // they would run afterwards and clear them.
    private LoadingView mListHeaderLoading;
    private LoadingView mListFooterLoading;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The XML id belongs to this layout; the inner list takes the framework's list id.
        listView.setId(android.R.id.list);

        mListHeaderLoading = new LoadingView(context, true);
        mListHeaderLoading.setVisibility(View.GONE);
        FrameLayout header = new FrameLayout(context);
        header.addView(mListHeaderLoading, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(header, null, false);

        mListFooterLoading = new LoadingView(context, false);
        mListFooterLoading.setVisibility(View.GONE);
        FrameLayout footer = new FrameLayout(context);
        footer.addView(mListFooterLoading, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footer, null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.getCount() <= mRefreshableView.getHeaderViewsCount()
                + mRefreshableView.getFooterViewsCount()) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() <= 1) {
            View first = mRefreshableView.getChildAt(0);
            return first != null && first.getTop() >= 0;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.getCount() <= mRefreshableView.getHeaderViewsCount()
                + mRefreshableView.getFooterViewsCount()) {
            return true;
        }
        int lastItem = adapter.getCount() - 1;
        int lastVisible = mRefreshableView.getLastVisiblePosition();
        if (lastVisible >= lastItem - 1) {
            View last = mRefreshableView.getChildAt(lastVisible - mRefreshableView.getFirstVisiblePosition());
            return last != null && last.getBottom() <= mRefreshableView.getHeight();
        }
        return false;
    }

    /** The refresh shows in the list's own header or footer row; the layout goes back to rest. */
    @Override
    protected void onRefreshing(boolean fromStart) {
        LoadingView loading = fromStart ? mListHeaderLoading : mListFooterLoading;
        loading.refreshing();
        loading.setVisibility(View.VISIBLE);
        scrollTo(0, 0);
        if (fromStart) {
            mRefreshableView.setSelection(0);
        } else {
            mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
        }
    }

    @Override
    protected void onReset() {
        mListHeaderLoading.setVisibility(View.GONE);
        mListFooterLoading.setVisibility(View.GONE);
        super.onReset();
    }
}
