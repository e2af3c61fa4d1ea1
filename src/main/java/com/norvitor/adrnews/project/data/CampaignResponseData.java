/*
 * Serializable holder for a list of CampaignData under activityInfo, the same shape as
 * ActsResponseData but with a different element type.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class CampaignResponseData implements Serializable {
	private List<CampaignData> activityInfo;

	public List<CampaignData> getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(List<CampaignData> activityInfo) {
		this.activityInfo = activityInfo;
	}

}
