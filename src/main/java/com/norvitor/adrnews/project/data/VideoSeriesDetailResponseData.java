/*
 * Serializable response for one series page. It holds a hasMore paging flag, a list of videos, a
 * list of classification entries and the series info. The setters store the given lists as
 * references and the getters return them uncopied, so changes made through either side show in
 * both.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class VideoSeriesDetailResponseData implements Serializable {

	private static final long serialVersionUID = 1559713455074709556L;

	private boolean hasMore;// 分页标志
	
	/**
	 * Both lists and seriesInfo stay null until set, so callers must check before iterating.
	 */
	private List<HotVideoItemData> list;
	
	private List<ClassufyEntityItemData> classufyEntityList;
	
	/**
	 * Serializing an instance succeeds only if the list contents and this object are themselves
	 * serializable.
	 */
	private SeriesItemData seriesInfo;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}


	public List<HotVideoItemData> getList() {
		return list;
	}

	public void setList(List<HotVideoItemData> list) {
		this.list = list;
	}

	public List<ClassufyEntityItemData> getClassufyEntityList() {
		return classufyEntityList;
	}

	public void setClassufyEntityList(List<ClassufyEntityItemData> classufyEntityList) {
		this.classufyEntityList = classufyEntityList;
	}

	public SeriesItemData getSeriesInfo() {
		return seriesInfo;
	}

	public void setSeriesInfo(SeriesItemData seriesInfo) {
		this.seriesInfo = seriesInfo;
	}
	
}
