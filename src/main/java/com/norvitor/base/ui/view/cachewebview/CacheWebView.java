/*
 * WebView that shows a page either from the network or from an archive file saved earlier, chosen
 * by the CacheStatus passed to load. Each constructor sets the static version flag from the SDK
 * level, so every instance shares it. load records the archive path, which CacheWebViewClient
 * reads through getUri to save the page once it finishes.
 */
package com.norvitor.base.ui.view.cachewebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CacheWebView extends WebView {

	private String uri;

	private final static int beforeKitKat = 0;

	private final static int afterKitKat = 1;

	/**
	 * -1 means below Honeycomb, where getVersion leaves it unchanged and load falls back to the
	 * network.
	 */
	private static int version = -1;

	@SuppressLint("NewApi")
	public CacheWebView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		getVersion();
	}

	public CacheWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		getVersion();
	}

	public CacheWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		getVersion();
	}

	public CacheWebView(Context context) {
		super(context);

		getVersion();
	}

	public CacheWebView(Context context, AttributeSet attrs, int defStyleAttr,
			boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);

		getVersion();
	}

	public String getUri() {
		return uri;
	}

	public void load(String url, String uri, CacheStatus status)
			throws Exception {

		this.uri = uri;

		switch (status) {
			case unExist:
				this.loadUrl(url);
				break;
	
			case Exist:
	
				switch (version) {
					case afterKitKat:
						this.loadUrl("file://" + uri);
						break;
	
					case beforeKitKat:
						// Before KitKat the archive is read as text and passed in as
						// webarchive-xml data.
						String content = loadFileAsString(uri);
						this.loadDataWithBaseURL(null, content,
								"application/x-webarchive-xml", "UTF-8", null);
						break;
	
					case -1:
						this.loadUrl(url);
						break;
				}
				break;
	
			case Expired:
				this.loadUrl(url);
				break;
	
			// Reached only if CacheStatus gains a constant; a null status throws
			// NullPointerException at the switch itself.
			default:
				throw new Exception("Unknown Cache Status!");
		}

	}

	private void getVersion() {

		int sysVersion = Build.VERSION.SDK_INT;

		if (sysVersion >= Build.VERSION_CODES.KITKAT) {
			version = afterKitKat;
		} else if (sysVersion >= Build.VERSION_CODES.HONEYCOMB) {
			version = beforeKitKat;
		}
	}

	private String loadFileAsString(String articalurl) throws Exception {
		BufferedReader bufReader = null;
		String line;
		String res = "";
		try {
			bufReader = new BufferedReader(new FileReader(articalurl));
			// readLine strips line endings and none are added back, so the lines are joined end to
			// end.
			while ((line = bufReader.readLine()) != null)
				res += line;
			bufReader.close();
			return res;
		} catch (IOException e) {
			throw e;
		} finally {
			if (bufReader != null)
				bufReader.close();
		}
	}

}
