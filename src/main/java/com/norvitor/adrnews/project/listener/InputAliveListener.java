/*
 * Implementers receive show and hidden as separate no-argument calls, with no state passed.
 */
package com.norvitor.adrnews.project.listener;

/**
 * 输入框显示状态监听
 *
 */
public interface InputAliveListener {
	/**
	 * 显示或隐藏输入框
	 */
	void show();
	void hidden();

}
