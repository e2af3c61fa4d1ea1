/*
 * Wraps a List of CategoryData that stays null until setList is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类列表接口的返回数据
 */
public class GetCategoryListResponseData implements Serializable {

	private List<CategoryData> list;

	public List<CategoryData> getList() {
		return list;
	}

	public void setList(List<CategoryData> list) {
		this.list = list;
	}
}
