/*
 * A CommActivity whose three init hooks are empty, so it adds no behaviour beyond its base.
 */
package com.norvitor.adrnews.main;

import com.norvitor.base.ui.activity.CommActivity;

public class NetworkProblemActivity extends CommActivity {

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initEvent() {
	}
}
