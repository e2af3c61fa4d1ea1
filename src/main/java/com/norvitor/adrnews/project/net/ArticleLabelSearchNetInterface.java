package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.project.data.CheckDateUpdateResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 查询标签列表
 * @ClassName: ArticleLabelSearchNetInterface 
 */
public interface ArticleLabelSearchNetInterface {
	/**
	 * @Title: getLabels
	 */
	@POST("/interface/common/checkDataUpdate.do")
	void getLabels(@Body JsonHttpEntity<CheckDateUpdateRequestData> user, CommCallback<CheckDateUpdateResponseData> cb);
	
}
