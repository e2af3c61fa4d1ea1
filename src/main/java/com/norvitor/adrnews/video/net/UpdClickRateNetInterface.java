package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.video.data.UpdClickResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ClassName: UpdClickRateNetInterface
 * <p>
 * 更新点击数接口
 */
public interface UpdClickRateNetInterface {

	/**
	 * updClickRate: 更新点击数.
	 *
	 * @param request
	 * @param callback
	 */
	@POST("/interface/common/updClickRate.do")
	public void updClickRate(@Body JsonHttpEntity<UpdClickRequestData> request, CommCallback<UpdClickResponseData> callback);
}
