/*
 * Shows one of two agreement pages in a WebView, chosen by whether the intent's flags equal
 * FROM_PERSONAL_CENTER; the heading text follows the same test. initEvent configures the WebView,
 * starts loading the chosen URL and drives a progress bar that initddView resets to 0 of 100 and
 * the last WebViewClient hides when the page finishes.
 */
package com.norvitor.adrnews.project.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

public class Agreement extends CommActivity {
	private TextView title;
	protected static final int GUI_STOP_NOTIFIER = 0x108;
	protected static final int GUI_THREADING_NOTIFIER = 0x109;
	private int intCounter = 0;
	private WebView webView;
	private ProgressBar xh_ProgressBar; 
	/**
	 * 其他界面跳转而来，例如个人中心-合作（服务）协议
	 */
	public static final int FROM_PERSONAL_CENTER = 0x123;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}
	private void initHeadBar(){
		RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.back);
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Agreement.this.finish();
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		// Flags equal to FROM_PERSONAL_CENTER give the service-agreement heading; any other value
		// gives the default agreement heading.
		if (getIntent().getFlags() == FROM_PERSONAL_CENTER) {
			headText.setText("合作（服务）协议");
		} else {
			headText.setText("爱美医生协议");
		}
	}
	private ImageView i_carosuer_top_return = null;
	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.carousel_webview);
		xh_ProgressBar = (ProgressBar) findViewById(R.id.ProgressBar01);  
	}

	@Override
	public void initData() {

	}

	/**
	 * Loads tapped links inside the same WebView; initEvent later replaces it with another client.
	 */
	private class CustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initEvent() {
		webView.getSettings().setJavaScriptEnabled(true);//是否允许JS
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setSupportZoom(true);//是否允许放缩
		webView.getSettings().setBuiltInZoomControls(true);//是否支持内置的放缩工具
		webView.getSettings().setUseWideViewPort(true);// 调整成合适的大小
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new CustomWebViewClient());
		// Same flags test as the heading, so heading and page always match.
		if (getIntent().getFlags() == FROM_PERSONAL_CENTER) {
			webView.loadUrl("http://203.0.113.10:7020/doctor-service/interface/common/doGetAndriodAuthentication.do");
		} else {
			webView.loadUrl("http://203.0.113.10:7020/doctor-service/interface/common/doGetAndriodAgreement.do");
		}
		webView.setInitialScale(39);//缩放
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				Agreement.this.xh_ProgressBar.setProgress(progress);
			}
		});
		initddView();
		// This client replaces CustomWebViewClient set above and is the one in effect: returning
		// false lets the WebView load links itself, and onPageFinished forces the bar to 100 and
		// hides it.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				xh_ProgressBar.setProgress(100);
				xh_ProgressBar.setVisibility(View.GONE);
			}
			@Override  
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				return false;  
			}  
		});
	}
	/**
	 * Resets the bar to visible, 0 of 100, before the page reports progress.
	 */
	protected void initddView() {
		xh_ProgressBar.setVisibility(View.VISIBLE);
		xh_ProgressBar.setMax(100);
		xh_ProgressBar.setProgress(0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override 
	protected void onPause(){
		super.onPause();
		StatService.onPause(this);
	}

}
