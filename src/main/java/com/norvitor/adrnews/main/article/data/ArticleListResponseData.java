/*
 * Holds one article list reply: the articles, the classification entries and a hasMore flag, each
 * with a getter and setter. The lists are returned and stored by reference and stay null if never
 * set.
 */
package com.norvitor.adrnews.main.article.data;

import com.norvitor.adrnews.project.data.ClassufyEntityItemData;

import java.io.Serializable;
import java.util.List;

/**
 * 文章列表获取的反馈
*/
public class ArticleListResponseData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 835843524538481386L;
	
    /** 是否有更多数据 */
    private boolean hasMore;
    
    /** 文章列表 */
	private List<ArticleListItemData> list;

	/** 分类列表 */
	private List<ClassufyEntityItemData> classufyEntityList;


	/**
	 * Reads false until set.
	 */
	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<ArticleListItemData> getList() {
		return list;
	}

	public void setList(List<ArticleListItemData> list) {
		this.list = list;
	}

	public List<ClassufyEntityItemData> getClassufyEntityList() {
		return classufyEntityList;
	}

	public void setClassufyEntityList(List<ClassufyEntityItemData> classufyEntityList) {
		this.classufyEntityList = classufyEntityList;
	}
}
