/*
 * Holds one page of video items, a hasMore flag and a list of ClassufyEntityItemData entries, each
 * set and read through plain accessors that return the stored references. It declares the same
 * serialVersionUID value as HotVideoResponseData, but they are separate classes, so their streams
 * are still not interchangeable.
 */
package com.norvitor.adrnews.main.data;

import com.norvitor.adrnews.project.data.ClassufyEntityItemData;

import java.io.Serializable;
import java.util.List;

public class HotVideosResponseData implements Serializable {
	private static final long serialVersionUID = 1559713455074709556L;

	private List<HotVideoItemData> list;
	
    /**
     * Starts false, so a response whose flag was never set reports no further items.
     */
    private boolean hasMore;
    
    private List<ClassufyEntityItemData>   classufyEntityList;
    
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


	
	
}
