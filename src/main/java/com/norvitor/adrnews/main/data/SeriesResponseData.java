/*
 * Holds one page of SeriesItemData entries, a hasMore flag and a list of ClassufyEntityItemData
 * entries, each set and read through plain accessors that neither copy nor check. It is
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * structure.
 */
package com.norvitor.adrnews.main.data;

import com.norvitor.adrnews.project.data.ClassufyEntityItemData;
import com.norvitor.adrnews.main.article.data.SeriesItemData;

import java.io.Serializable;
import java.util.List;

public class SeriesResponseData implements Serializable {

	private List<SeriesItemData> list;
	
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

	public List<SeriesItemData> getList() {
		return list;
	}

	public void setList(List<SeriesItemData> list) {
		this.list = list;
	}

	public List<ClassufyEntityItemData> getClassufyEntityList() {
		return classufyEntityList;
	}

	public void setClassufyEntityList(List<ClassufyEntityItemData> classufyEntityList) {
		this.classufyEntityList = classufyEntityList;
	}


	
	
}
