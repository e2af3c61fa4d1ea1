/*
 * Single untyped getter; callers must cast the returned Object themselves.
 */
package com.norvitor.adrnews.project.listener;

/**
 * fragment初始化使用Activity的回调方法
 * Activity回调获取fragment对象
 *
 */
public interface GetDataCallback {

	public Object getData();
}
