package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.CampaignRequestData;
import com.norvitor.adrnews.project.data.CampaignResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 活动相关
 * @ClassName: CampaignNetInterface 
 */
public interface CampaignNetInterface {
	/**
	 * 获取活动信息
	 */
	@POST("/interface/activity/getActivityInfo.do")
	void getNewCampaign(@Body JsonHttpEntity<CampaignRequestData> user,CommCallback<CampaignResponseData> cb);

}
