/*
 * Turns a Retrofit callback for JsonHttpEntity responses into two abstract hooks: onSuccess gets
 * the body decoded to T, and onFailure gets a failure type code plus whichever header, exception
 * or Retrofit error is available. The constructor used decides whether decoding goes through a
 * Class or a TypeReference. An E1 status also logs the user out and opens the login screen. After
 * cancel, neither hook runs.
 */
package com.norvitor.adrnews.base.net;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivity;

import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.type.TypeReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public abstract class CommCallback<T> implements Callback<JsonHttpEntity<JsonNode>> {

	private Context context;
	private TypeReference<T> typeReference;
	private Class<T> valueType;
	/**
	 * True only for the TypeReference constructor, so success decodes with typeReference instead
	 * of valueType.
	 */
	private boolean isUseTypeReference = false;

	private boolean isCancel = false;
	
	/**
	 * Failure type codes passed to onFailure: transport failure, exception while handling, a
	 * status among E1 to E3, and any other non-success status.
	 */
	public static final int netError = 100;
	public static final int exceptionError = 200;
	public static final int responseKnownError = 300;
	public static final int responseUnknownError = 400;

	public CommCallback(Context context, Class<T> valueType) {
		super();
		this.context = context;
		this.valueType = valueType;
	}

	public CommCallback(Context context, TypeReference<T> typeReference) {
		super();
		this.context = context;
		this.typeReference = typeReference;
		isUseTypeReference = true;
	}

	@Override
	public void success(JsonHttpEntity<JsonNode> rResponse, Response response) {
		if (!isCancel) {
			try {
				if (rResponse.isFine()) {
					JsonNode node = rResponse.getBody();
					if (node == null) {
						throw new Exception("No Data!");
					} else {
						try {
							T oRet = null;
							if (isUseTypeReference) {
								oRet = JsonUtil.decode(node, typeReference);
							} else {
								oRet = JsonUtil.decode(node, valueType);
							}
							// This call sits inside the try, so an exception thrown by a
							// subclass's onSuccess is also reported through onFailure as
							// exceptionError.
							onSuccess(response.getStatus(), response.getHeaders(), oRet);
						} catch(Exception e) {
							throw e;
						}
						
					}
				} else if (rResponse.isKnownError()) {
					onFailure(responseKnownError, rResponse.getHead(), null, null);
					if (rResponse.getHead().getStatus().equals(JsonHttpEntity.E1)) {
						//账号在其他手机上登陆
						//先登出环信服务器
						DemoHelper.getInstance().logout(false, new EMCallBack() {
							@Override
							public void onSuccess() {
							}

							@Override
							public void onProgress(int progress, String status) {
							}

							@Override
							public void onError(int code, String message) {
							}
						});
						// NEW_TASK lets the start work when the context is not an Activity;
						// CLEAR_TOP finishes activities above an existing login screen.
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);

						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						Toast.makeText(context, "该账号在其他手机上登录", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context,rResponse.getHead().getException(),Toast.LENGTH_SHORT).show();
					}
				} else {
					onFailure(responseUnknownError, rResponse.getHead(), null, null);
				}
			} catch (Exception e) {
				// A null rResponse throws NullPointerException at isFine and lands here, so
				// onFailure then receives no header.
				if (rResponse != null) {
					if (e!= null) {
						onFailure(exceptionError, rResponse.getHead(), e, null);
					} else {
						onFailure(exceptionError, rResponse.getHead(), null, null);
					}
				} else {
					onFailure(exceptionError, null, e, null);
				}
			}
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if (!isCancel) {
			// Network errors are reported without logging; any other Retrofit error is reported as
			// exceptionError and its message is logged.
			if (retrofitError.isNetworkError()) {
				onFailure(netError, null, null, retrofitError);
			} else {
				onFailure(exceptionError, null, null, retrofitError);
				LogUtil.e(CommCallback.class, retrofitError.getMessage());
			}
		}
	}

	public abstract void onSuccess(int statusCode, List<Header> headers, T oRet);

	public abstract void onFailure(int failureType, JsonHttpHeader head,
			Throwable throwable, RetrofitError retrofitError);

	/**
	 * Only sets the flag that success and failure check, so responses arriving afterwards reach
	 * neither hook.
	 */
	public void cancel() {
		isCancel = true;
	}
	
	public boolean isCancel() {
		return isCancel;
	}
}
