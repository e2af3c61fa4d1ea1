package com.norvitor.adrnews.project.net;

/**
 * @Description : Fragment刷新回调接口
 */
public interface MicroblogFragmentNetInterface {
	/**
	 * 刷新
	 */
	void getRefresh();
}
