/*
 * Declares the Retrofit calls that add, list, delete and fetch shares, add interactions and
 * replies, search shares, and read user share info, refer state, refer lists and users by name.
 * Most paths lie under /interface/share; the user calls use /interface/user and the refer calls
 * use /interface/common. Each call wraps its request in a JsonHttpEntity body and returns at once.
 * The converted reply goes to the CommCallback passed last.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.MicroblogAddShareRequestData;
import com.norvitor.adrnews.project.data.MicroblogAddShareResponseData;
import com.norvitor.adrnews.project.data.MicroblogDelectRequestData;
import com.norvitor.adrnews.project.data.MicroblogDelectResponseData;
import com.norvitor.adrnews.project.data.MicroblogDetailRequestData;
import com.norvitor.adrnews.project.data.MicroblogDetailResponseData;
import com.norvitor.adrnews.project.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.project.data.MicroblogMyNewsRequestData;
import com.norvitor.adrnews.project.data.MicroblogMyNewsResponseData;
import com.norvitor.adrnews.project.data.MicroblogNewsNumberRequestData;
import com.norvitor.adrnews.project.data.MicroblogNewsNumberResponseData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddRequestData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddResponseData;
import com.norvitor.adrnews.project.data.MicroblogRequestData;
import com.norvitor.adrnews.project.data.MicroblogResponseData;
import com.norvitor.adrnews.project.data.MicroblogSendAllPersonalRequestData;
import com.norvitor.adrnews.project.data.MicroblogSendAllPersonalResponseData;
import com.norvitor.adrnews.project.data.OtherDetailResponseData;
import com.norvitor.adrnews.project.data.OthersDetailRequestData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MicroblogNetInterface {
	@POST("/interface/share/doShareAdd.do")
	public void addMicroblog(@Body JsonHttpEntity<MicroblogRequestData> entity,
	                         CommCallback<MicroblogResponseData> callback);

	/**
	 * This has the same path and types as MicroblogListNetInterface.getMicroblogList, so either
	 * proxy can fetch the list.
	 */
	@POST("/interface/share/getShareList.do")
	public void getMicroblogList(@Body JsonHttpEntity<MicroblogListRequestData> entity,
	                             CommCallback<MicroblogListResponseData> callback);

	@POST("/interface/share/deleteShareInfo.do")
	public void delectMicroblog(@Body JsonHttpEntity<MicroblogDelectRequestData> entity,
	                            CommCallback<MicroblogDelectResponseData> callback);

	@POST("/interface/share/getShareInfo.do")
	public void getMicroblogDetail(@Body JsonHttpEntity<MicroblogDetailRequestData> entity,
	                               CommCallback<MicroblogDetailResponseData> callback);

	/**
	 * addShare and replyAdd post to different share-interaction paths with different request
	 * types, so a reply body cannot be sent through addShare.
	 */
	@POST("/interface/share/doShareInteractiveAdd.do")
	public void addShare(@Body JsonHttpEntity<MicroblogAddShareRequestData> entity,
	                     CommCallback<MicroblogAddShareResponseData> callback);

	@POST("/interface/share/doShareInteractiveReplyAdd.do")
	public void replyAdd(@Body JsonHttpEntity<MicroblogReplayAddRequestData> entity,
	                     CommCallback<MicroblogReplayAddResponseData> callback);

	/**
	 * This reuses MicroblogListRequestData and MicroblogListResponseData, so one callback class
	 * fits both list calls; only the path selects the fuzzy search.
	 */
	@POST("/interface/share/getShareListByFuzzySearch.do")
	public void getShareListByFuzzy(@Body JsonHttpEntity<MicroblogListRequestData> entity,
	                                CommCallback<MicroblogListResponseData> callback);
	/**
	 * This call and getUserListByName go under /interface/user, while the two refer calls go under
	 * /interface/common.
	 */
	@POST("/interface/user/getUserShareInfo.do")
	public void getUsershareInfo(@Body JsonHttpEntity<OthersDetailRequestData> entity, CommCallback<OtherDetailResponseData> callback);


	/**
	 * The refer-state call and getUserReferList have different request and response types, so each
	 * needs its own callback.
	 */
	@POST("/interface/common/getUserReferState.do")
	public void getUserReferState(@Body JsonHttpEntity<MicroblogNewsNumberRequestData> entity, CommCallback<MicroblogNewsNumberResponseData> callback);

	/**
	 * A blank line between the annotation and the method is allowed; the annotation still applies
	 * to the method that follows.
	 */
	@POST("/interface/common/getUserReferList.do")

	public void getUserReferList(@Body JsonHttpEntity<MicroblogMyNewsRequestData> entity, CommCallback<MicroblogMyNewsResponseData> callback);
	@POST("/interface/user/getUserListByName.do")

	public void getUserListByName(@Body JsonHttpEntity<MicroblogSendAllPersonalRequestData> entity, CommCallback<MicroblogSendAllPersonalResponseData> callback);
	
}
