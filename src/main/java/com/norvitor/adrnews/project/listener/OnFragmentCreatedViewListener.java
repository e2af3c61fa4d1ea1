package com.norvitor.adrnews.project.listener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * fragment实现类视图回调，用于更新或构建的回调
 *
 */
public interface OnFragmentCreatedViewListener {

	/**
	 * 构建完成的回调，在onCreateView里调用
	 *
	 * @param swipyRefreshLayout
	 * @param type
	 */
	void onCreatedView(SwipyRefreshLayout swipyRefreshLayout, String type);
}
