/*
 * Shows one expert-lounge article in a WebView with JavaScript off. The article id comes from a
 * serialized list item passed by HallListActivity or, failing that, from a long extra "hx_id". The
 * article HTML is fetched through ActsNetInterface. The fetched title and summary are kept in
 * fields for the share button and the analytics call in onDestroy, so sharing only shows a toast
 * until a fetch has succeeded. initView must read the extra and find the WebView before initData
 * configures it and resolves the id, and initEvent then reports a click for that id.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.baidu.SetBaiDuAnalytics;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.data.ActsRequestData;
import com.norvitor.adrnews.project.data.ReceiveListItemData;
import com.norvitor.adrnews.project.data.ReceiveResponseData;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.ActsNetInterface;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

//专家会客厅详情页
public class HallDetailActivity extends CommShareActivity{

    private WebView webview;
    private UpdClickRateNetInterface updClickRateNetInterface;
    /**
     * Set once in initData and reused by the click-rate report, the share links and retries, so
     * initData must run before initEvent.
     */
    private Long id;//文章id
    private ReceiveListItemData receiveListItemData;
    private ActsNetInterface actsNetInterface;
    /**
     * Both stay null until getHallDetail succeeds with at least one record; showShare checks them,
     * and setYouMeng passes the title even when it is still null.
     */
    private String hall_tile = null;
    private String hall_cSummary = null;
    private SetBaiDuAnalytics setYouMengAnalytics = new SetBaiDuAnalytics();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_hall_detail_2_0);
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
                // getLongExtra returns the default 1 when no hx_id was supplied. Only a caller
                // that passed an hx_id other than 1 is sent on to MainActivity: hx_id 57 opens
                // MainActivity, while arriving from the list without hx_id just finishes.
                if(getIntent().getLongExtra("hx_id", 1) != 1){
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("专家会客厅");

        RelativeLayout share = (RelativeLayout) findViewById(R.id.right_share);
        share.setVisibility(View.VISIBLE);
        // The share click goes through IBeautyUserTouristOnClickListener built with the first
        // stored user id; showShare runs from the doClick hook overridden here.
        share.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                showShare();
            }
        });
    }

    @Override
    public void initView() {

        // Null when the activity was opened without a "receiveList" extra; initData then falls
        // back to the hx_id extra.
        receiveListItemData = (ReceiveListItemData) getIntent().getSerializableExtra("receiveList");
        webview = (WebView) findViewById(R.id.web_view);
        actsNetInterface = new CommRestAdapter<ActsNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), ActsNetInterface.class).create();
    }


    /**
     * Sends nothing, and so gets no callback, when NetUtils reports no connection. On success only
     * the first record is used: its content HTML is loaded with a null base URL, and its title and
     * summary are stored for sharing and analytics.
     */
    private void getHallDetail(Long id) {

        if (NetUtils.getNetState(this)) {
            actsNetInterface
                    .getExpertDetail(new JsonHttpEntity<ActsRequestData>(this, getString(R.string.id_expert), new ActsRequestData(id), true),
                            new CommCallback<ReceiveResponseData>(HallDetailActivity.this, ReceiveResponseData.class) {
                                @Override
                                public void onSuccess(int statusCode, List<Header> headers, ReceiveResponseData oRet) {
                                    // A null or empty record list leaves the WebView blank and the
                                    // share fields null, so sharing keeps showing the toast.
                                    if (oRet != null && oRet.getReceiveInfo() != null && !oRet.getReceiveInfo().isEmpty()) {
                                        webview.loadDataWithBaseURL(null, oRet.getReceiveInfo().get(0).getcContent(), "text/html", "utf-8", null);
                                        hall_tile =oRet.getReceiveInfo().get(0).getcTitle();
                                        hall_cSummary = oRet.getReceiveInfo().get(0).getcSummary();
                                    }
                                }

                                @Override
                                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
                                                      RetrofitError retrofitError) {
                                    // Only error code 100 switches to the no-network state; any
                                    // other failure is dropped without feedback.
                                    // retryLastInterface repeats this request.
                                    if (error == 100) {
                                        doNoNetwork();
                                    }
                                }
                            });

        }
    }

    /**
     * Sends one click-count update for the current id with the fixed second argument 4. Both
     * callbacks are empty, so the result never reaches the screen. It needs the interface and the
     * id that initData sets.
     */
    private void updateClickRate() {
        {
            updClickRateNetInterface.updClickRate(
                    new JsonHttpEntity<UpdClickRequestData>(this, getString(R.string.id_checkupdate),
                            new UpdClickRequestData(id, 4), true),
                    new CommCallback<UpdClickResponseData>(HallDetailActivity.this, UpdClickResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, UpdClickResponseData oRet) {

                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader,
                                              Throwable t, RetrofitError retrofitError) {
                        }
                    }
            );
        }
    }


    @Override
    public void initData() {
        updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(HallDetailActivity.this), UpdClickRateNetInterface.class).create();
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Color value 0 is fully transparent, so the layout behind the WebView shows through.
        webview.setBackgroundColor(0); // 设置背景色

        webview.setWebViewClient(new WebViewClient() {
            // Links tapped inside the article load in this same WebView instead of being handed to
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续访问
                handler.cancel();
            }

        });
        // Uses the list item when one was passed; otherwise the hx_id extra, which defaults to 1
        // when absent.
        if (receiveListItemData != null && !"".equals(receiveListItemData)) {
            id = receiveListItemData.getcId();
        }else {
            id = getIntent().getLongExtra("hx_id",1);
        }

        TokenHelper.getToken(this);
        getHallDetail(id);
    }

    private void showShare() {

        // Both title and summary must be non-empty, which only happens after a successful
        // getHallDetail.
        if (hall_tile != null && !"".equals(hall_tile) && hall_cSummary != null && !"".equals(hall_cSummary)){
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();

            // Titles longer than 20 characters keep their first 19 characters: a 25-character
            // title becomes 19 characters after the fixed bracketed prefix, and one of exactly 20
            // is used whole.
            oks.setTitle("【示例应用】" + (hall_tile.length()>20 ? hall_tile.substring(0,19) : hall_tile) );
            oks.setTitleUrl("http://203.0.113.10:7030//manage-platform/receive/manage/doGetReceiveShare.do?id=" + id);
            // The summary is cut the same way, keeping 39 characters when it is over 40, and then
            // the share link is appended. The title link, the text and the page URL all end in the
            // same id.
            oks.setText((hall_cSummary.length()>40 ? hall_cSummary.substring(0,39) : hall_cSummary) + "http://203.0.113.10:7030//manage-platform/receive/manage/doGetReceiveShare.do?id=" + id);
            oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
            oks.setUrl("http://203.0.113.10:7030//manage-platform/receive/manage/doGetReceiveShare.do?id=" + id);
            oks.show(this);
            oks.setCallback(new MyPlatformActionListener());
        }else {
            showToast("无法获取到数据");
        }
    }

    @Override
    public void initEvent() {
        updateClickRate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Analytics are sent before super.onDestroy, with whatever title the fetch stored.
        setYouMeng();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Same hx_id rule as the header back button.
        if(getIntent().getLongExtra("hx_id", 1) != 1){
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void retryLastInterface() {
        // Re-issues only the detail request for the current id; the click-rate report is not sent
        // again.
        super.retryLastInterface();
        getHallDetail(id);
    }
    private void setYouMeng(){
        // Any exception from the analytics helper is caught and ignored, so a failing report
        // cannot stop onDestroy from reaching super.onDestroy.
        try{
            setYouMengAnalytics.setYouMengAnalytics_hall( HallDetailActivity.this, "hall_article", hall_tile);

        }catch (Exception e){
        }
    }
}
