/*
 * Single untyped setter; implementers must check or cast obj themselves.
 */
package com.norvitor.adrnews.project.listener;

/**
 * fragment设置数据
 * Activity当中可以调用fragment该接口类的方法设值
 */
public interface FragmentSetDataInterface {
	
	public void setData(Object obj);
}
