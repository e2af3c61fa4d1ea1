/*
 * View, data and event setup hooks that subclasses of CommActivity implement.
 */
package com.norvitor.base.ui.behavior;

public interface IInitPage {
	
	public void initView();
	
	public void initData();
	
	public void initEvent();
	
}
