package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.DoctorInfoResponseData;
import com.norvitor.adrnews.project.data.DoctorNewInfoRequestData;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 医生信息接口
 * @ClassName: DoctorInfoNetInterface 
 */
public interface DoctorInfoNetInterface {
	/***
	 * 获取医生的姓名 医院
	 */
	@POST("/interface/video/getDoctorInfo.do")
	void getDoctorNewInfo(@Body JsonHttpEntity<DoctorNewInfoRequestData> user,CommCallback<DoctorInfoResponseData> cb);

}
