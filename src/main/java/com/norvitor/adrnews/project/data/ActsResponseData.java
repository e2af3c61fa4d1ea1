/*
 * Serializable holder for a list of ActsItemData under activityInfo; the list stays null until
 * setActivityInfo is called.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class ActsResponseData implements Serializable {
	private List<ActsItemData> activityInfo;

	public List<ActsItemData> getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(List<ActsItemData> activityInfo) {
		this.activityInfo = activityInfo;
	}

}
