package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.video.data.DoctorInfoRequestData;
import com.norvitor.adrnews.video.data.DoctorInfoResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ClassName: DoctorInfoNetInterface
 * <p>
 * 医生信息请求接口
 */
public interface DoctorInfoNetInterface {
	
	/**
	 * getDoctorInfo: 获取医生信息.
	 *
	 * @param request
	 * @param callback
	 */
	@POST("/interface/video/getDoctorInfo.do")
	public void getDoctorInfo(@Body JsonHttpEntity<DoctorInfoRequestData> request,
			CommCallback<DoctorInfoResponseData> callback);
}
