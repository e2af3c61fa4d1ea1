/*
 * Shows one piece of detail content in a WebView and lets the user share it. onCreate wires the
 * header, views and intent data, then initEvent calls getWebViewContent, which checks the network
 * and, by the intent's type, asks one of three endpoints for the item whose id came in as ACTURL.
 * Each success callback passes the HTML body to loadHtml and fills the title, image, summary and
 * share link fields that showShare reads, so sharing works only after a response has arrived.
 * retryLastInterface runs the same fetch again.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.data.ActsItemData;
import com.norvitor.adrnews.project.data.ActsRequestData;
import com.norvitor.adrnews.project.data.ActsResponseData;
import com.norvitor.adrnews.project.data.IndustryResponseData;
import com.norvitor.adrnews.project.data.ReceiveResponseData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.ActsNetInterface;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ActsActivity_2_0 extends CommShareActivity {

    /**
     * 标题
     */
    private String title;
    /**
     * 简介
     */
    private String summary;
    /**
     * 内容的id
     */
    private long id;
    /**
     * 分享的路径
     */
    private String path;
    /**
     * 分享的图片
     */
    private String image;

    /**
     * Content id from the ACTURL extra (0 when absent); sent in every detail request and copied
     * into id once a response arrives.
     */
    private Long cId;
    /**
     * Picks the endpoint in getWebViewContent: 0 and 4 use the news call, 1 the activity call, 3
     * the expert call, and any other value loads nothing. Defaults to 0 when the extra is missing.
     */
    private int type;
    private WebView webView;
    private RelativeLayout backLayout;
    private ProgressBar webViewProgress;
    private ActsNetInterface actsNetInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_acts_2_0);
        // The order matters: initEvent starts the request, which needs the views from initView and
        // the adapter, id and type from initData.
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webView.reload();
                // getLongExtra returns 1 when hx_id is absent, so only a caller that passed
                // another value gets sent to the main screen before this one closes.
                if (getIntent().getLongExtra("hx_id", 1) != 1) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);//跳转主界面
                    finish();
                } else {
                    finish();
                }
            }
        });

        ((TextView) findViewById(R.id.head_text)).setText("示例应用");
        //分享按钮
        RelativeLayout imageButtonSearch = (RelativeLayout) findViewById(R.id.imageButtonSearch);
        imageButtonSearch.setVisibility(View.VISIBLE);
        imageButtonSearch.setOnClickListener(new IBeautyUserTouristOnClickListener(this) {

            // Sharing waits until title, path and summary are all set by a response; the activity
            // branch (type 1) never sets path, so for that type this click does nothing.
            @Override
            public void doClick(View view) {

                //分享内容
                if (title != null && path != null && summary != null)
                    showShare();
            }
        });
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
        webViewProgress = (ProgressBar) findViewById(R.id.webViewProgress);

    }

    @Override
    public void initData() {
        cId = getIntent().getLongExtra("ACTURL", 0);
        type = getIntent().getIntExtra("type", 0);
        // Built once here; every later detail request goes through this proxy against the base URL
        // from HttpHelper.
        actsNetInterface = new CommRestAdapter<ActsNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), ActsNetInterface.class).create();
    }

    protected void getWebViewContent() {
        // 无网络时显示无网络布局
        if (!NetUtils.getNetState(this)) {
            // No request is made while offline; content appears only after getWebViewContent runs
            // again, as retryLastInterface does.
            showNoNetworkLayout();
        } else {
            switch (type) {
                // Cases 0 and 4 both go to getJournalism, so headline and policy items share the
                // news endpoint and the news share link.
                case 0:// 头条
                    // 根据文章id查出文章
                    getJournalism();
                    break;

                case 1:// 活动
                    // 根据文章id查出文章
                    actsNetInterface.getActiveDeatil(new JsonHttpEntity<>(this, getString(R.string.id_advert), new ActsRequestData(cId), true), new CommCallback<ActsResponseData>(this, ActsResponseData.class) {

                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, ActsResponseData oRet) {
                            if (oRet != null) {
                                if (oRet.getActivityInfo() != null && !oRet.getActivityInfo().isEmpty()) {
                                    // Only the first list entry is used; a null or empty list
                                    // leaves the page blank and the share fields unset.
                                    loadHtml(oRet.getActivityInfo().get(0).getcContent());
                                    //分享需要的内容
                                    title = oRet.getActivityInfo().get(0).getcTitle();
                                    id = cId;
                                    image = oRet.getActivityInfo().get(0).getcImage();
                                    // The summary is always this fixed four-character text,
                                    // whatever the response holds, so the 40-character cut in
                                    // showShare never applies to it.
                                    summary = "示例应用";
                                }
                            }

                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                        }
                    });


                    break;

                case 3:// 专家
                    // 根据文章id查出文章
                    //调用专家文章的接口
                    actsNetInterface.getExpertDetail(new JsonHttpEntity<>(this, getString(R.string.id_expert), new ActsRequestData(cId), true), new CommCallback<ReceiveResponseData>(this, ReceiveResponseData.class) {

                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, ReceiveResponseData oRet) {
                            if (oRet != null) {
                                if (oRet.getReceiveInfo() != null && !oRet.getReceiveInfo().isEmpty()) {
                                    loadHtml(oRet.getReceiveInfo().get(0).getcContent());
                                    //分享需要的内容
                                    title = oRet.getReceiveInfo().get(0).getcTitle();
                                    id = cId;
                                    image = oRet.getReceiveInfo().get(0).getcImage();
                                    summary = "示例应用";
                                    // The share link is the content id appended to a fixed expert
                                    // share page; getJournalism builds the same kind of link for
                                    // news.
                                    path = "http://www.share-host.example:7030//manage-platform/receive/manage/doGetReceiveShare.do?id=" + id;
                                }
                            }

                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                        }
                    });
                    break;

                case 4:// 政策
                    // 根据文章id查出文章
                    getJournalism();
                    break;
            }
        }
    }

    /**
     * 根据新闻id 获取新闻详情
     */
    private void getJournalism() {
        actsNetInterface.getNewsDetail(new JsonHttpEntity<>(this, getString(R.string.id_industry), new ActsRequestData(cId), true), new CommCallback<IndustryResponseData>(this, IndustryResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, IndustryResponseData oRet) {
                if (oRet != null) {
                    if (oRet.getIndustryInfo() != null && !oRet.getIndustryInfo().isEmpty()) {
                        loadHtml(oRet.getIndustryInfo().get(0).getcContent());
                        //分享需要的内容
                        title = oRet.getIndustryInfo().get(0).getcTitle();
                        id = cId;
                        image = oRet.getIndustryInfo().get(0).getcImage();
                        summary = "示例应用";
                        path = "http://www.share-host.example:7030//manage-platform/news/manage/doGetNewsShare.do?id=" + id;
                    }
                }

            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

            }
        });

    }

    /**
     * 分享
     */
    private void showShare() {

        // Reached only when title, path and summary are non-null, so the length checks below never
        // see null.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题过长时截断
        String title_to;
        // A title longer than 20 characters is cut to its first 19, e.g. 25 characters become 19,
        // while 20 or fewer stay whole; the summary below follows the same pattern with 40 and 39.
        if (title.length() > 20)
            title_to = title.substring(0, 19);
        else
            title_to = title;

        oks.setTitle("【示例应用】" + title_to);
        oks.setTitleUrl(path);
        // 分享文本，过长时截断
        String desc;
        if (summary.length() > 40)
            desc = summary.substring(0, 39);
        else
            desc = summary;
        // The text body is the summary followed directly by the share link, with no separator.
        oks.setText(desc + path);
        oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
        oks.setUrl(path);

        // 启动分享GUI
        oks.show(this);

        // Each outcome reports through show_Toast; only a completed share also calls doUserScore.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                show_Toast("亲，您分享失败！");

            }

            @Override
            public void onCancel(Platform platform, int action) {
                show_Toast("亲，您分享已取消！");

            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {

                platform.getName();//得到分享的平台
                show_Toast("亲，恭喜您分享成功！");
                doUserScore();

            }
        });
    }


    @Override
    public void initEvent() {
        getWebViewContent();
    }

    private void show_Toast(final String toast_s) {

        // Posts the toast to the UI thread so the share callbacks can call this from whatever
        // thread they run on.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(ActsActivity_2_0.this, toast_s, 1000).show();
            }
        });
    }

    /**
     * 将html内容加载到WebView中
     *
     * @param htmlContent
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void loadHtml(String htmlContent) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(0); // 透明
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        /***************** 数据缓存机制 *******************/
        // 开启缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 按照HTTP头的设置来决定使用cache还是重新加载数据
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(false); // 不允许访问文件
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        /*******************************************/
        // 启用缓存HTML5 application cache
        webSettings.setAppCacheEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebViewClient(new WebViewClient() {

            // Every link the page opens loads inside this same WebView instead of going to another
            // app; returning true tells the WebView the load was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error aborts that load instead of proceeding.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar hides at 100 and shows again on the next value below 100, so it tracks
                // each new navigation.
                if (newProgress == 100) {
                    webViewProgress.setVisibility(View.GONE);
                } else {
                    if (View.GONE == webViewProgress.getVisibility()) {
                        webViewProgress.setVisibility(View.VISIBLE);
                    }
                    webViewProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }
        });

        // Renders the HTML string directly with no base URL; loadHtml runs again on each
        // successful response and reapplies all settings above.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html",
                "utf-8", null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matches the version check in onPause, so the page is resumed only where it could have
        // been paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        // From API 11 on, the page is paused with the screen and resumed in onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }

        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Unlike the header back button, this reads the get_intent boolean extra to decide whether
        // to open the main screen first.
        if (getIntent().getBooleanExtra("get_intent", false)) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);//跳转主界面
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        // Repeats the network check and the type-based request with the same cId and type.
        this.getWebViewContent();
    }

}
