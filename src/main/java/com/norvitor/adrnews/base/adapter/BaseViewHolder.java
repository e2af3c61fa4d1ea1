/*
 * Base RecyclerView holder that keeps the hosting screen's Context beside the item view, so
 * subclasses can use it when binding rows.
 */
package com.norvitor.adrnews.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的 ViewHolder 基类，保存所在界面的 Context
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }
}
