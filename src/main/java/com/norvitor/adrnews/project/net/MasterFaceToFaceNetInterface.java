/*
 * Declares two background Retrofit POSTs under /interface/advice, one for an evaluate list and one
 * for a doctor list, each sending its request wrapped in a JsonHttpEntity.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.GetAdviceDoctorListRequestData;
import com.norvitor.adrnews.project.data.GetAdviceDoctorListResponseData;
import com.norvitor.adrnews.project.data.GetAdviceEvaluateListRequestData;
import com.norvitor.adrnews.project.data.GetAdviceEvaluateListResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MasterFaceToFaceNetInterface {

	/**
	 * In Retrofit, a void method must end with its callback parameter. Removing it, or adding a
	 * parameter after it, makes the call fail when it is invoked.
	 */
	@POST("/interface/advice/getAdviceEvaluateList.do")
	public void getAdviceEvaluateList(@Body JsonHttpEntity<GetAdviceEvaluateListRequestData> entity,
	                                  CommCallback<GetAdviceEvaluateListResponseData> callback);

	@POST("/interface/advice/getAdviceDoctorList.do")
	public void getAdviceDoctorList(@Body JsonHttpEntity<GetAdviceDoctorListRequestData> entity,
	                                CommCallback<GetAdviceDoctorListResponseData> callback);

}
