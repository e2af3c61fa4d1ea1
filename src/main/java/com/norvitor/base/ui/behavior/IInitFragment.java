/*
 * Setup hooks called by the fragment bases, some once and some per view.
 */
package com.norvitor.base.ui.behavior;

public interface IInitFragment {

	public void initView();

	public void initData();

	public <T> void setData(T data);

	public void initViewSpec();

	public void initEvent();
}
