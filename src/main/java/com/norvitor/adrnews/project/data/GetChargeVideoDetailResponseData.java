/*
 * Holds a List of HotVideoItemData that stays null until it is set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 收费视频详情接口的返回数据
 */
public class GetChargeVideoDetailResponseData implements Serializable {

	private List<HotVideoItemData> list;

	public List<HotVideoItemData> getList() {
		return list;
	}

	public void setList(List<HotVideoItemData> list) {
		this.list = list;
	}
}
