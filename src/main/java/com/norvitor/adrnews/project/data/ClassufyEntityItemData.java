/*
 * One category shown in a list page header, holding only its id and name with no checks. An unset
 * id reads as 0.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 列表页头部的分类
 */
public class ClassufyEntityItemData implements Serializable {

	private String name;

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
