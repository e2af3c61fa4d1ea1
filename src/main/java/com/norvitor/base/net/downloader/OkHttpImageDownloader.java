/*
 * Network step for Universal Image Loader: one synchronous GET per image through the caller's
 * OkHttpClient, throwing IOException on a non-success status and otherwise returning the body
 * stream with its length.
 */
package com.norvitor.base.net.downloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image loader downloader that fetches http(s) images through the given OkHttpClient; other
 * schemes (file, content, assets, drawable) are read by BaseImageDownloader as usual.
 */
public class OkHttpImageDownloader extends BaseImageDownloader {

	private OkHttpClient client;

	public OkHttpImageDownloader(Context context, OkHttpClient client) {
		super(context);
		this.client = client;
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		Request request = new Request.Builder().url(imageUri).build();
		// execute blocks the calling loader thread until the response headers arrive.
		Response response = client.newCall(request).execute();
		ResponseBody body = response.body();
		if (!response.isSuccessful()) {
			// The body is closed before throwing so the connection is released; on success it
			// stays open for the loader to read and close.
			body.close();
			throw new IOException("Image request failed with response code " + response.code());
		}
		return new ContentLengthInputStream(body.byteStream(), (int) body.contentLength());
	}
}
