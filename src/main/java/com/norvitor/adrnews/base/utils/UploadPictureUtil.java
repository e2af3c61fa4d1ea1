/*
 * Collects image files into one multipart request and posts it with xUtils, reporting the result
 * to a listener. Callers add parts with prepareUpdateImage or prepareUpdateImages, then call
 * uploadImages. Each Uri is resolved to a file path with the context cast to Activity. The parts
 * accumulate in a shared entity, so everything prepared before an uploadImages call goes out in
 * that request. Anything prepared after it goes into the next one. Progress, success and failure
 * pass straight through to the UploadResutListener.
 */
package com.norvitor.adrnews.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UploadPictureUtil {

	private HttpUtils httpUtils;
	private Context context;
	private List<Uri> uriList;
	private String url;
	private MultipartEntity multipartEntity;
	private UploadResutListener uploadResutListener;

	public UploadPictureUtil(Context context, String url, UploadResutListener uploadResutListener) {
		httpUtils = new HttpUtils();
		this.context = context;
		this.uploadResutListener = uploadResutListener;
		this.url = url;
		// Parts collect in one entity across prepare calls until uploadImages sends them and starts
		// a fresh entity for the next batch.
		multipartEntity = new MultipartEntity();
	}

	/**
	 * Adds one part per Uri, all under the same requestName. The context must be an Activity, or
	 * the cast throws ClassCastException.
	 */
	public void prepareUpdateImages(String requestName, List<Uri> uriList) {

		for (Uri uri : uriList) {
			Date day = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			// The upload file name is the 14-digit second-resolution stamp followed by a random 0
			// to 999, for example stamp plus 57 gives stamp57.jpg. Two images in the same second
			// can share a name if the random numbers match.
			String date_time = df.format(day).toString();
			int m_number = (int) (Math.random() * 1000);
			UploadImageRequestData data = new UploadImageRequestData();
			data.setFileExt("jpg");
			final String imagePath = UriUtil.getImageAbsolutePath((Activity) context, uri);
			multipartEntity.addPart(requestName,
					new FileBody(new File(imagePath), date_time + m_number + ".jpg", "image/jpeg", "utf-8"));
		}
	}

	/**
	 * Adds a single part in the same way as prepareUpdateImages.
	 */
	public void prepareUpdateImage(String requestName, Uri uri) {
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String date_time = df.format(day).toString();
		int m_number = (int) (Math.random() * 1000);
		UploadImageRequestData data = new UploadImageRequestData();
		data.setFileExt("jpg");
		final String imagePath = UriUtil.getImageAbsolutePath((Activity) context, uri);
		multipartEntity.addPart(requestName,
				new FileBody(new File(imagePath), date_time + m_number + ".jpg", "image/jpeg", "utf-8"));
	}

	public void uploadImages() {
		RequestParams params = new RequestParams();
		params.setBodyEntity(multipartEntity);
		// The entity is swapped before the send, so prepare calls made while this request is in
		// flight cannot change its body.
		multipartEntity = new MultipartEntity();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				uploadResutListener.onSuccess(responseInfo);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				uploadResutListener.onFailure(e, s);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				uploadResutListener.onLoading(total, current, isUploading);
			}
		});
	}

	/**
	 * Callback for uploadImages. The three methods mirror the xUtils RequestCallBack and receive
	 * its arguments unchanged.
	 */
	public interface UploadResutListener {
		void onSuccess(ResponseInfo<String> responseInfo);

		void onFailure(HttpException e, String s);

		void onLoading(long total, long current, boolean isUploading);
	}
}
