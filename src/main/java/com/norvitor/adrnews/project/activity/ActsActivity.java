/*
 * Shows the detail page for a news item, activity or expert in a WebView and lets the user share
 * it. onCreate runs initHeadBar, initView, initData and initEvent in that order. initData reads
 * the id and type from the intent and builds the network interface; initEvent then fetches content
 * through getWebViewContent, which picks a request by type. Each successful response loads its
 * HTML into the WebView and fills title, id, image, summary and, for news and experts, path. The
 * share button reads these fields, and retryLastInterface repeats the fetch.
 */
package com.norvitor.adrnews.project.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.data.ActsRequestData;
import com.norvitor.adrnews.project.data.ActsResponseData;
import com.norvitor.adrnews.project.data.IndustryResponseData;
import com.norvitor.adrnews.project.data.ReceiveResponseData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.ActsNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ActsActivity extends CommShareActivity{
	private ProgressBar webViewProgress;
	private WebView webView;
	private RelativeLayout backLayout;//返回
	private String title;//标题
	/**
	 * These stay null until a successful response fills them, and the share button does nothing
	 * while any of title, path or summary is null.
	 */
	private String path,summary;
	/**
	 * Boxed value of the "ACTURL" extra, 0 when the extra is absent; it is the id sent in every
	 * detail request and copied into id on success.
	 */
	private Long cId;//传入的id
	private long id;
	private ActsNetInterface actsNetInterface;
	private int type=0;//类型，0和4是资讯，1是活动，3是专家
	private String image;//图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before anything touches webView, and initData must run before
		// initEvent, because getWebViewContent needs actsNetInterface and type.
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_acts_2_0);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}
	private void initHeadBar(){
		RelativeLayout back=(RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is reloaded just before the activity finishes when the head-bar back
				// area is tapped.
				webView.reload();
				finish();
			}
		});
		TextView headText=(TextView) findViewById(R.id.head_text);
		headText.setText("爱美医生");
		RelativeLayout share=(RelativeLayout) findViewById(R.id.right_share);
		share.setVisibility(View.VISIBLE);
		// The listener is built with the first stored user id; doClick below holds this screen's
		// share handling.
		share.setOnClickListener(new IBeautyUserTouristOnClickListener(ActsActivity.this, userDao.getFirstUserId()) {
			@Override
			public void doClick(View v) {
				// Sharing stays inert until a response has supplied all three fields, so tapping
				// before the content arrives does nothing.
				if(title!=null&&path!=null&&summary!=null){
					showShare();
				}
			}
		});
	}
	@Override
	public void initView(){		
		webView=(WebView) findViewById(R.id.webView);
		webViewProgress=(ProgressBar) findViewById(R.id.webViewProgress);
	}
	@Override
	public void initData() {
		// A missing "ACTURL" extra gives 0 and a missing "type" gives 0, so a bare intent requests
		// news item 0.
		cId=getIntent().getLongExtra("ACTURL", 0);//获取点击的id
		type=getIntent().getIntExtra("type", 0);//哪页带来的情况
		actsNetInterface=new CommRestAdapter<ActsNetInterface>(ActsActivity.this, HttpHelper.loadBaseHttpUrl(ActsActivity.this), ActsNetInterface.class).create();
	}
	protected void getWebViewContent() {
		// Nothing is requested when NetUtils reports no network, and the WebView stays empty.
		if(NetUtils.getNetState(ActsActivity.this)){
			switch(type){
			// Types 0 and 4 both use the news request; type 2 and any other unlisted value fall
			// through without a request.
			case 0:
				getJournalism();
				break;
			case 1:
				ActsRequestData actsRequestData=new ActsRequestData(cId);
				actsNetInterface.getActiveDeatil(new JsonHttpEntity<ActsRequestData>(this, getString(R.string.id_advert), actsRequestData, true), new CommCallback<ActsResponseData>(this, ActsResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, ActsResponseData oRet) {
						// Only the first entry of the returned list is used; a null response or a
						// null or empty list leaves the page and fields unchanged.
						if(oRet!=null&&oRet.getActivityInfo()!=null&&!oRet.getActivityInfo().isEmpty()){
							loadHtml(oRet.getActivityInfo().get(0).getcContent());
							title=oRet.getActivityInfo().get(0).getcTitle();
							id=cId;
							image=oRet.getActivityInfo().get(0).getcImage();
							summary="爱美医生";
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
					}
				});
				break;
			case 3:
//				爱美专家的接口				
				ActsRequestData receiveRequestData=new ActsRequestData(cId);
				actsNetInterface.getExpertDetail(new JsonHttpEntity<ActsRequestData>(this, getString(R.string.id_expert), receiveRequestData, true), new CommCallback<ReceiveResponseData>(this, ReceiveResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, ReceiveResponseData oRet) {
						if(oRet!=null&&oRet.getReceiveInfo()!=null&&!oRet.getReceiveInfo().isEmpty()){
							loadHtml(oRet.getReceiveInfo().get(0).getcContent());
							title=oRet.getReceiveInfo().get(0).getcTitle();
							id=cId;
							image=oRet.getReceiveInfo().get(0).getcImage();
							summary="爱美医生";
							// The share link is the expert share page with the numeric id
							// appended, for example id 57 ends in "?id=57".
							path="http://203.0.113.10:7030//manage-platform/receive/manage/doGetReceiveShare.do?id="+id;
						}
					}
					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

					}
				});
				break;
			case 4:
				getJournalism();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Shared by types 0 and 4: fetches the news detail for cId, loads its HTML and builds the news
	 * share link from the id.
	 */
	private void getJournalism(){
//		资讯的接口
		ActsRequestData industryRequestData=new ActsRequestData(cId);
		actsNetInterface.getNewsDetail(new JsonHttpEntity<ActsRequestData>(this, getString(R.string.id_industry), industryRequestData, true), new CommCallback<IndustryResponseData>(this, IndustryResponseData.class) {
			@Override
			public void onSuccess(int statusCode, List<Header> headers, IndustryResponseData oRet) {
				if(oRet!=null&&oRet.getIndustryInfo()!=null&&!oRet.getIndustryInfo().isEmpty()){
					loadHtml(oRet.getIndustryInfo().get(0).getcContent());
					title=oRet.getIndustryInfo().get(0).getcTitle();
					id=cId;
					image=oRet.getIndustryInfo().get(0).getcImage();
					summary="爱美医生";
					path="http://203.0.113.10:7030//manage-platform/news/manage/doGetNewsShare.do?id="+id;

				}
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

			}
		});
	}
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		String title_to;

		// Titles longer than 20 characters are cut to their first 19, so a 25-character title
		// shares 19 characters and a 20-character title is kept whole; a fixed prefix is then
		// added.
		if(title.length()>20){
			title_to = title.substring(0,19);
		}else{
			title_to = title;
		}

		oks.setTitle("【爱美医生】"+title_to);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(path);

		String desc;
		// Same rule for the summary with 40 and 39; the callbacks set summary to a short fixed
		// string.
		if(summary.length()>40){
			desc = summary.substring(0,39);
		}else{
			desc = summary;
		}

		// text是分享文本
		oks.setText(desc+path);

		oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
		oks.setUrl(path);

		// 启动分享GUI
		oks.show(this);
		oks.setCallback(new MyPlatformActionListener());
	}
	@Override
	public void initEvent() {
		getWebViewContent();
	}
	private void show_Toast(final String toast_s){        
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ActsActivity.this, toast_s, 1000).show();
			}
		});        
	}


	/**
	 * Runs on every successful response and reconfigures the WebView each time before loading the
	 * HTML string.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void loadHtml(String htmlContent) {
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(0);
		WebSettings webSettings=webView.getSettings();        
		webSettings.setJavaScriptEnabled(true);        
		webSettings.setAppCacheEnabled(true);        
		webSettings.setPluginState(WebSettings.PluginState.ON);      
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);    

		webSettings.setLoadsImagesAutomatically(true);        
		webSettings.setAllowFileAccess(false);        
		webSettings.setDatabaseEnabled(true);        
		webSettings.setDomStorageEnabled(true); 
		webSettings.setSaveFormData(false);
		webSettings.setAppCacheEnabled(true);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);

		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);


		// Links tapped in the page load inside this WebView rather than in an external browser.
		webView.setWebViewClient(new WebViewClient(){        

			@Override        
			public boolean shouldOverrideUrlLoading(WebView view, String url) {            
				view.loadUrl(url);            
				return true;        
			}   
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) { 
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
		});     

		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onShowCustomView(View view,CustomViewCallback callback) {                    
				super.onShowCustomView(view, callback);                 
			}      
			@Override
			public void onHideCustomView() {                   
				super.onHideCustomView();                   
			}             
			@Override
			public void onProgressChanged(WebView view,int newProgress) {
				// The bar is hidden at 100 and shown again for any lower value, so a later
				// navigation brings it back.
				if(newProgress == 100){
					webViewProgress.setVisibility(View.GONE);  
				}else{
					if (View.GONE == webViewProgress.getVisibility()) { 
						webViewProgress.setVisibility(View.VISIBLE);                        
					}                    
					webViewProgress.setProgress(newProgress);     
				}
				super.onProgressChanged(view,newProgress);

			}        
		});        
		// With a null base URL, relative links and image paths in the HTML have nothing to resolve
		// against.
		webView.loadDataWithBaseURL(null, htmlContent, "text/html","utf-8", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WebView.onResume and onPause exist only from API 11, so older devices skip them;
		// StatService calls are paired in onResume and onPause.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
		StatService.onResume(this);
	}
	@Override 
	protected void onPause(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}    	
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// When the "get_intent" extra is true, the main screen is started before this activity
		// finishes, so back leads there rather than to the previous screen.
		boolean isClick = getIntent().getBooleanExtra("get_intent", false);	
		if(isClick){			
			Intent intent=new Intent(getApplicationContext(),MainActivity.class);
			startActivity(intent);
			finish();
		}else{
			this.finish();
		}
		super.onBackPressed();
	}
	@Override
	protected void retryLastInterface(){
		super.retryLastInterface();
		// Repeats the type-based fetch after the base class's retry handling.
		getWebViewContent();
	}
}
