/*
 * Holds one response page: a list of HotVideoItemData, a list of classify entries and a hasMore
 * flag. It implements Serializable with a fixed version id, and both lists are stored and returned
 * by reference.
 */
package com.norvitor.adrnews.video.data;

import com.norvitor.adrnews.project.data.ClassufyEntityItemData;
import com.norvitor.adrnews.main.data.HotVideoItemData;

import java.io.Serializable;
import java.util.List;

public class VideoSeriesDetailResponseData implements Serializable{
	/**
	 * With this explicit value, Java serialization compares the stored id instead of one computed
	 * from the class shape. Adding a field then does not by itself stop older serialized data from
	 * being read.
	 */
	private static final long serialVersionUID = 1559713455074709556L;
	/**
	 * hasMore is a primitive boolean, so it reads false when never set.
	 */
	private boolean hasMore;
	private List<HotVideoItemData> list;
	private List<ClassufyEntityItemData> classufyEntityList; // 分类数据
	
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public List<HotVideoItemData> getList() {
		return list;
	}
	/**
	 * The given list is kept as is, so changes the caller makes later also show here.
	 */
	public void setList(List<HotVideoItemData> list) {
		this.list = list;
	}
	public List<ClassufyEntityItemData> getClassufyEntityList() {
		return classufyEntityList;
	}
	public void setClassufyEntityList(List<ClassufyEntityItemData> classufyEntityList) {
		this.classufyEntityList = classufyEntityList;
	}
	
}
