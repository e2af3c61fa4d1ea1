package com.norvitor.adrnews.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有 Context、LayoutInflater 和数据 List
 * Subclasses write getView and read their rows through getList(). The list is the caller's own
 * object: callers change it and call notifyDataSetChanged. With no list (the one-argument
 * constructor) the adapter shows no rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private List<T> list;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
