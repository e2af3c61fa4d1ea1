package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 列表页头部的分类
 */
public class ClassufyEntityItemData implements Serializable {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
