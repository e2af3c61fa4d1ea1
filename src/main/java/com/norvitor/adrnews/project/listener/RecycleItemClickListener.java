/*
 * Reports the clicked view together with its position in the list.
 */
package com.norvitor.adrnews.project.listener;

import android.view.View;

/**
 * RecycleView的条目监听事件
 */
public interface RecycleItemClickListener {

	void onItemClick(View v, int position);
}
