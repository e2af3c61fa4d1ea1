package com.norvitor.adrnews.video.net;

import com.norvitor.adrnews.video.data.DoctorInfoRequestData;
import com.norvitor.adrnews.video.data.DoctorInfoResponseData;
import com.norvitor.base.net.data.JsonHttpEntity;
import com.norvitor.base.net.retrofit.CommCallback;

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
