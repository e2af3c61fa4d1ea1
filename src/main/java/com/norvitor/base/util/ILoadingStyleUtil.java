/*
 * Formats a date into the last-updated label of a pull-to-refresh loading layout.
 */
package com.norvitor.base.util;

import com.norvitor.adrnews.base.ui.pull2refresh.ILoadingLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ILoadingStyleUtil {

	/**
	 * 设置加载布局样式
	 * @param startLabels 需要设置样式的对象
	 * @param content  显示上次刷新的时间
	 */
	public static void setLoadingStyle(ILoadingLayout startLabels,Date content) {
		// Month and day carry no leading zero, and hours use the 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		String time = sdf.format(content);
		startLabels.setLastUpdatedLabel("最近更新"+time);
	}
}
