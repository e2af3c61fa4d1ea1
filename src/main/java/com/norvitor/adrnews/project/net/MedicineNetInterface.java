/*
 * Declares the Retrofit calls under /interface/show that add a show entry, add interactive entries
 * and replies, and fetch the list, agree count and info. Each call sends its request wrapped in a
 * JsonHttpEntity as the body. It returns at once and gives the converted reply to the CommCallback
 * passed last.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.MedicineAgreeRequestData;
import com.norvitor.adrnews.project.data.MedicineAgreeResponseData;
import com.norvitor.adrnews.project.data.MedicineDoShowInterractiviAddRequestData;
import com.norvitor.adrnews.project.data.MedicineDoShowInterractiviAddResponseData;
import com.norvitor.adrnews.project.data.MedicineIbdKcInteractiveBean;
import com.norvitor.adrnews.project.data.MedicineInfoRequestData;
import com.norvitor.adrnews.project.data.MedicineInfoResponseData;
import com.norvitor.adrnews.project.data.MedicineListRequestData;
import com.norvitor.adrnews.project.data.MedicineListResponseData;
import com.norvitor.adrnews.project.data.MedicineReplayResponseData;
import com.norvitor.adrnews.project.data.MedicineSendRequestData;
import com.norvitor.adrnews.project.data.MedicineSendResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MedicineNetInterface {
	@POST("/interface/show/doShowAdd.do")
	public void doShowAdd(@Body JsonHttpEntity<MedicineSendRequestData> entity,
	                           CommCallback<MedicineSendResponseData> callback);

	/**
	 * The body wraps a MedicineIbdKcInteractiveBean rather than a RequestData class, yet it goes
	 * through the same JsonHttpEntity wrapper. The reply comes back as MedicineReplayResponseData.
	 */
	@POST("/interface/show/doShowInteractiveReplyAdd.do")
	public void doShowInteractiveReplyAdd(@Body JsonHttpEntity<MedicineIbdKcInteractiveBean> entity,
	                                       CommCallback<MedicineReplayResponseData> callback);
	/**
	 * Retrofit sends the path string exactly as written, so it must match the server route
	 * character for character.
	 */
	@POST("/interface/show/doSowInteractiveAdd.do")
	public void doSowInteractiveAdd(@Body JsonHttpEntity<MedicineDoShowInterractiviAddRequestData> entity,
	                                CommCallback<MedicineDoShowInterractiviAddResponseData> callback);

	@POST("/interface/show/getshowList.do")
	public void getshowList(@Body JsonHttpEntity<MedicineListRequestData> entity,
	                                      CommCallback<MedicineListResponseData> callback);


	/**
	 * The agree count and the info call each have their own request and response types, so each
	 * needs its own callback class.
	 */
	@POST("/interface/show/getShowAgreecount.do")
	public void getShowAgreecount(@Body JsonHttpEntity<MedicineAgreeRequestData> entity,
	                                CommCallback<MedicineAgreeResponseData> callback);

	@POST("/interface/show/getShowInfo.do")
	public void getShowInfo(@Body JsonHttpEntity<MedicineInfoRequestData> entity,
	                                CommCallback<MedicineInfoResponseData> callback);

}
