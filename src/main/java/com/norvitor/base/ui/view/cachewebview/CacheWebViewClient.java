package com.norvitor.base.ui.view.cachewebview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Saves each finished page as a web archive at the view's uri and notifies the listener, unless a
 * load error was reported.
 */
public class CacheWebViewClient extends WebViewClient {

	private CacheStatus status;
	
	private CacheWebViewListener listener;
	
	/**
	 * Once an error is reported or a link is followed this stays false, so no later page loaded
	 * through this client is saved either.
	 */
	private boolean res = true;
	
	public CacheWebViewClient(CacheStatus status, CacheWebViewListener listener){
		this.status = status;
		this.listener = listener;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		
		if(res){
			
			switch(status){
				case unExist:
					// The view must be a CacheWebView; the cast throws for any other WebView.
					view.saveWebArchive(((CacheWebView)view).getUri());
					listener.savePage(url);
					break;
					
				case Expired:
					view.saveWebArchive(((CacheWebView)view).getUri());
					listener.updatePage(url);
					break;
					
				default:
					break;
			}
			
		}

		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
		res = false;
		
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		// Every link opens in this same view; it is not saved, since the archive path belongs to
		// the original page.
		res = false;
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {

		// Any SSL error cancels the load. The error flag is not set here.
		handler.cancel();
	}

}
