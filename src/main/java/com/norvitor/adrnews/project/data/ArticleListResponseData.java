/*
 * Serializable response page holding a list of ArticleListItemData, a list of
 * ClassufyEntityItemData and a hasMore flag, all filled through setters.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class ArticleListResponseData implements Serializable {
	private static final long serialVersionUID = 835843524538481386L;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Declared after its accessors, which Java allows; as a primitive it reads false until
	 * setHasMore is called.
	 */
	private boolean hasMore;
	private List<ArticleListItemData> list;
	private List<ClassufyEntityItemData> classufyEntityList;
	
	public List<ArticleListItemData> getList() {
		return list;
	}

	public void setList(List<ArticleListItemData> list) {
		this.list = list;
	}

	public List<ClassufyEntityItemData> getClassufyEntityList() {
		return classufyEntityList;
	}

	public void setClassufyEntityList(
			List<ClassufyEntityItemData> classufyEntityList) {
		this.classufyEntityList = classufyEntityList;
	}


	
}
