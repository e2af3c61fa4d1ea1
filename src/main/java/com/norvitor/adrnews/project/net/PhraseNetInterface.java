/*
 * Declares five background Retrofit POSTs under /interface/wx. One lists the system commonwords,
 * and four list, delete, add and update the user's own. Each sends its request as a JsonHttpEntity
 * body and gives the matching response type to the CommCallback passed last, so none blocks the
 * caller.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.phrase.DeletePhraseRequestData;
import com.norvitor.adrnews.project.data.phrase.DeletePhraseResponseData;
import com.norvitor.adrnews.project.data.phrase.MyPhraseRequestData;
import com.norvitor.adrnews.project.data.phrase.MyPhraseResponseData;
import com.norvitor.adrnews.project.data.phrase.PhraseAddRequestData;
import com.norvitor.adrnews.project.data.phrase.PhraseAddResponseData;
import com.norvitor.adrnews.project.data.phrase.PhraseSystemListRequestData;
import com.norvitor.adrnews.project.data.phrase.PhraseSystemListResponseData;
import com.norvitor.adrnews.project.data.phrase.UpdMinePhraseRequestData;
import com.norvitor.adrnews.project.data.phrase.UpdMinePhraseResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PhraseNetInterface {
	/**
	 * The system list takes PhraseSystemListRequestData while the user's list takes
	 * MyPhraseRequestData, so a request built for one cannot be sent to the other.
	 */
	@POST("/interface/wx/commonwordList.do")
	public void commonwordList(@Body JsonHttpEntity<PhraseSystemListRequestData> entity,
	                           CommCallback<PhraseSystemListResponseData> callback);

	@POST("/interface/wx/myCommonwordList.do")
	public void myCommonwordList(@Body JsonHttpEntity<MyPhraseRequestData> entity,
	                             CommCallback<MyPhraseResponseData> callback);

	@POST("/interface/wx/deleteMyCommonword.do")
	public void deleteMyCommonword(@Body JsonHttpEntity<DeletePhraseRequestData> entity,
	                             CommCallback<DeletePhraseResponseData> callback);

	/**
	 * Adding and updating use separate request and response types. A new entry's request therefore
	 * cannot be resent to the update path; that needs UpdMinePhraseRequestData.
	 */
	@POST("/interface/wx/addMyCommonword.do")
	public void addMyCommonword(@Body JsonHttpEntity<PhraseAddRequestData> entity,
	                               CommCallback<PhraseAddResponseData> callback);

	@POST("/interface/wx/updMyCommonword.do")
	public void updMyCommonword(@Body JsonHttpEntity<UpdMinePhraseRequestData> entity,
	                            CommCallback<UpdMinePhraseResponseData> callback);

}
