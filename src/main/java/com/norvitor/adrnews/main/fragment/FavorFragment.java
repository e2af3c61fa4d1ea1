/*
 * Fragment that only sets its content layout; the init hooks and setData do nothing.
 */
package com.norvitor.adrnews.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitor.adrnews.R;
import com.norvitor.base.ui.activity.v4.CommFragment;

public class FavorFragment extends CommFragment {
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Takes the view from the base class first and returns that one; the layout is set only
		// while isPrepared is false, and the return value of setCommContentView is not kept.
		mView = super.onCreateView(inflater, container, savedInstanceState);
		if (!isPrepared) {
			setCommContentView(R.layout.fragment_favor);
		}
		return mView;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initViewSpec() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initEvent() {
	}

	@Override
	public <T> void setData(T obj) {
	}
}
