package com.norvitor.adrnews.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包一层 RecyclerView.Adapter，可在列表末尾加一个底部 View（如“没有更多了”）。
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    private RecyclerView.Adapter mInnerAdapter;
    private View footView;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addFootView(View view) {
        footView = view;
        notifyDataSetChanged();
    }

    public void removeFootView() {
        footView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (footView != null && position == mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (footView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footView.getParent()).removeView(footView);
            }
            return new RecyclerView.ViewHolder(footView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (footView != null ? 1 : 0);
    }
}
