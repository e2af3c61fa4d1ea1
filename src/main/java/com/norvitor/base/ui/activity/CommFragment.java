/*
 * Abstract fragment base that inflates activity_common once, keeps it in mView and hands the same
 * view back on every later onCreateView. initView, initData and initEvent run only on that first
 * build, after both frames are found, so subclasses can call setCommContentView from them.
 * initViewSpec runs on every call. setCommContentView sets isPrepared, and showErrorView swaps the
 * content for error text.
 */
package com.norvitor.base.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.base.ui.behavior.IInitFragment;
import com.norvitor.adrnews.base.utils.LogUtil;

public abstract class CommFragment extends Fragment implements IInitFragment {

	/**
	 * Refreshed on each onCreateView, so it points at the current host.
	 */
	private Activity mActivity;
	
	private View mView;
	
	/**
	 * Set to true once content is added and never reset here, so it stays true across view
	 * rebuilds.
	 */
	protected boolean isPrepared = false;

	private FrameLayout frameLayoutActivity;

	private FrameLayout frameLayoutContent;

	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity = getActivity();

		this.inflater = inflater;

		LogUtil.d(CommFragment.class.getSimpleName(), "On Create View!");

		// The cached view outlives the fragment's view teardown, so coming back reuses it and
		// skips the one-time hooks.
		if (mView == null) {

			// With attachToRoot false, the container only supplies layout params; the fragment
			// manager attaches the view itself.
			mView = inflater
					.inflate(R.layout.activity_common, container, false);

			frameLayoutActivity = (FrameLayout) mView
					.findViewById(R.id.frameLayoutActivity);

			frameLayoutContent = (FrameLayout) mView
					.findViewById(R.id.frameLayoutContent);

			LogUtil.d(CommFragment.class.getSimpleName(), "Real On Create View!");

			initView();

			initData();

			initEvent();

		}

		initViewSpec();

		// A reused view may still sit in its old parent, and a view that has a parent cannot be
		// added elsewhere, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}

		return mView;

	}

	public View setCommContentView(View view) {

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayoutContent.addView(view, lp);

		isPrepared = true;
		
		return view;

	}

	public View setCommContentView(int viewId) {

		// Depends on mActivity, so this works only after onCreateView has run.
		View view = LayoutInflater.from(mActivity).inflate(viewId, null);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayoutContent.addView(view, lp);

		isPrepared = true;
		
		return view;

	}

	public void showErrorView(String errorStr) {

		frameLayoutActivity.removeView(frameLayoutContent);

		// Looks up the error view inside mView rather than the whole activity.
		TextView textViewError = (TextView) mView
				.findViewById(R.id.textViewError);
		textViewError.setText(errorStr);
	}

	public void showErrorView(int strRId) {

		frameLayoutActivity.removeView(frameLayoutContent);

		TextView textViewError = (TextView) mView
				.findViewById(R.id.textViewError);
		textViewError.setText(strRId);
	}

	protected View getmView() {
		return mView;
	}

	protected Activity getmActivity() {
		return mActivity;
	}

	protected LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
