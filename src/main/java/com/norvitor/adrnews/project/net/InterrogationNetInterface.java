/*
 * Declares the Retrofit calls for friends, diagnosis info, tickets, text sending and unread
 * marking. A RestAdapter turns the interface into a proxy that POSTs each call to its path,
 * relative to the adapter's endpoint. Each call sends its request object as the body, wrapped in a
 * JsonHttpEntity. Every method except one is void and takes a CommCallback last, so Retrofit sends
 * it in the background and gives the converted reply to that callback. Several calls share request
 * and response types and differ only by path, so the path alone chooses the server action.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.project.data.AddFriendMoreRequestData;
import com.norvitor.adrnews.project.data.AddFriendRequestData;
import com.norvitor.adrnews.project.data.AddFriendResponseData;
import com.norvitor.adrnews.project.data.AddFriendsMoreResponseData;
import com.norvitor.adrnews.project.data.DeleteFriendRequestData;
import com.norvitor.adrnews.project.data.DeleteFriendResponseData;
import com.norvitor.adrnews.project.data.DiagnosisInfoRequestData;
import com.norvitor.adrnews.project.data.DiagnosisInfoResponseData;
import com.norvitor.adrnews.project.data.GetFriendListRequestData;
import com.norvitor.adrnews.project.data.GetFriendListResponseData;
import com.norvitor.adrnews.project.data.MarkNoReadRequestData;
import com.norvitor.adrnews.project.data.MarkNoReadResponseData;
import com.norvitor.adrnews.project.data.MyCodeRequestData;
import com.norvitor.adrnews.project.data.MyCodeResponseData;
import com.norvitor.adrnews.project.data.SendNRMRequestData;
import com.norvitor.adrnews.project.data.SendNRMResponseData;
import com.norvitor.adrnews.project.data.SendTxtRequestData;
import com.norvitor.adrnews.project.data.SendTxtResponseData;

import retrofit.http.Body;
import retrofit.http.POST;

public interface InterrogationNetInterface {
	/**
	 * addFriend and refuseFriend send the same AddFriendRequestData body and get the same response
	 * type. Only the path differs, so a caller can reuse one entity and callback class for both.
	 */
	@POST("/interface/wx/addFriendSingle.do")
	public void addFriend(@Body JsonHttpEntity<AddFriendRequestData> entity, CommCallback<AddFriendResponseData> callback);

	@POST("/interface/wx/refuseFriendSingle.do")
	public void refuseFriend(@Body JsonHttpEntity<AddFriendRequestData> entity, CommCallback<AddFriendResponseData> callback);

	@POST("/interface/wx/friendList.do")
	public void getFriendList(@Body JsonHttpEntity<GetFriendListRequestData> entity, CommCallback<GetFriendListResponseData> callback);

	@POST("/interface/wx/updFriendDiagnosisInfo.do")
	public void updFriendDiagnosisInfo(@Body JsonHttpEntity<DiagnosisInfoRequestData> entity, CommCallback<DiagnosisInfoResponseData> callback);

	@POST("/interface/wx/deleteFriendSingle.do")
	public void deleteFriend(@Body JsonHttpEntity<DeleteFriendRequestData> entity, CommCallback<DeleteFriendResponseData> callback);

	/**
	 * Unlike addFriend, this takes AddFriendMoreRequestData and replies with
	 * AddFriendsMoreResponseData, so a callback written for addFriend does not fit here.
	 */
	@POST("/interface/wx/addFriendMoreTwo.do")
	public void addFriendMore(@Body JsonHttpEntity<AddFriendMoreRequestData> entity, CommCallback<AddFriendsMoreResponseData> callback);

	@POST("/interface/wx/getWxTicket.do")
	public void getFetch(@Body JsonHttpEntity<MyCodeRequestData> entity, CommCallback<MyCodeResponseData> callback);

	@POST("/interface/wx/wxSendMassage.do")
	public void setSendTxt(@Body JsonHttpEntity<SendTxtRequestData> entity, CommCallback<SendTxtResponseData> callback);

	/**
	 * This uses the same request and response types as setSendTxt but a different path, so callers
	 * choose between the two only by which method they call.
	 */
	@POST("/interface/wx/wxSendEduMassage.do")
	void setSendTxtAll(@Body JsonHttpEntity<SendTxtRequestData> entity , CommCallback<SendTxtResponseData> callback);

	/**
	 * This call returns a value, so Retrofit runs it on the calling thread and blocks until the
	 * reply, the same envelope that setSendTxt gets, is converted. Keep it off the main thread.
	 */
	@POST("/interface/wx/wxSendMassage.do")
	public JsonHttpEntity<SendTxtResponseData> setSendTxtSyn(@Body JsonHttpEntity<SendTxtRequestData> entity);

	/**
	 * This path alone lies under /interface/user rather than /interface/wx. The final on the
	 * callback parameter has no effect in an interface declaration.
	 */
	@POST("/interface/user/sendNoReadMessage.do")
	public void sendNoReadMessage(@Body JsonHttpEntity<SendNRMRequestData> entity, final CommCallback<SendNRMResponseData> callback);

	@POST("/interface/wx/markNoRead.do")
	public void markNoRead(@Body JsonHttpEntity<MarkNoReadRequestData> entity, final CommCallback<MarkNoReadResponseData> callback);
}
