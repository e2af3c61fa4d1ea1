/*
 * Shows one expert-lounge entry in a WebView and lets the user share it. onCreate runs the init
 * steps in a fixed order: initView reads the list item and builds the detail service, initData
 * builds the click-rate service, configures the WebView, resolves the id and requests the detail,
 * and initEvent reports a click for that id. The detail response fills the WebView and stores the
 * title and summary. showShare needs both of those values and the analytics call in onDestroy uses
 * the title, so sharing shows an error toast until the detail has loaded.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class HallDetailActivity_2_0 extends CommShareActivity {
    /**
     * Set from the "receiveList" extra when this screen is opened from the list; null when it is
     * opened only with an "hx_id" extra.
     */
    private ReceiveListItemData receiveListItemData;
    private WebView webview;

    private ActsNetInterface actsNetInterface;
    private UpdClickRateNetInterface updClickRateNetInterface;

    /**
     * Title and summary of the first returned entry; both stay null until getHallDetail succeeds,
     * which is what showShare checks before sharing.
     */
    private String hall_tile = null;
    private String hall_cSummary = null;
    /**
     * Resolved once in initData and reused by the detail request, the click-rate report, the share
     * links and retryLastInterface.
     */
    private Long id;
    private SetBaiDuAnalytics setYouMengAnalytics = new SetBaiDuAnalytics();

    /**
     * The init calls must keep this order: initData uses the WebView and detail service created in
     * initView, and initEvent needs the id and click-rate service set in initData.
     */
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
        //head back
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A missing "hx_id" extra defaults to 1, which only finishes; any other value
                // means the screen was opened from a hx_id and returns to MainActivity first.
                if (getIntent().getLongExtra("hx_id", 1) != 1) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        //head text
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("专家会客厅");
        //share
        RelativeLayout image_share = (RelativeLayout) findViewById(R.id.imageButtonSearch);
        image_share.setVisibility(View.VISIBLE);
        image_share.setOnClickListener(new IBeautyUserTouristOnClickListener(HallDetailActivity_2_0.this) {
            @Override
            public void doClick(View v) {
                showShare();
            }
        });
    }

    @Override
    public void initView() {
        //receiveListItemData
        receiveListItemData = (ReceiveListItemData) getIntent().getSerializableExtra("receiveList");
        //webview
        webview = (WebView) findViewById(R.id.web_view);
        //actsNetInterface
        actsNetInterface = new CommRestAdapter<>(
                HallDetailActivity_2_0.this,
                HttpHelper.loadBaseHttpUrl(HallDetailActivity_2_0.this),
                ActsNetInterface.class
        ).create();
    }

    /**
     * Without a network it shows the no-network layout and sends nothing; otherwise it requests
     * the detail for the given id and renders the reply.
     */
    private void getHallDetail(Long id) {
        //verify net
        if (!NetUtils.getNetState(HallDetailActivity_2_0.this)) {
            showNoNetworkLayout();
        } else {
            //retro method
            actsNetInterface.getExpertDetail(
                    new JsonHttpEntity<>(
                            HallDetailActivity_2_0.this,
                            getString(R.string.id_expert),
                            new ActsRequestData(id),
                            true
                    ),
                    new CommCallback<ReceiveResponseData>(HallDetailActivity_2_0.this, ReceiveResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, ReceiveResponseData oRet) {
                            // Only the first entry of the reply is used; a null or empty list
                            // leaves the page blank and the share fields null.
                            if (oRet != null && oRet.getReceiveInfo() != null && !oRet.getReceiveInfo().isEmpty()) {
                                // The HTML is loaded as a string with no base URL, so it is
                                // rendered without a base for relative links.
                                webview.loadDataWithBaseURL(null, oRet.getReceiveInfo().get(0).getcContent(), "text/html", "utf-8", null);
                                hall_tile = oRet.getReceiveInfo().get(0).getcTitle();
                                hall_cSummary = oRet.getReceiveInfo().get(0).getcSummary();
                            }
                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader,
                                              Throwable t, RetrofitError retrofitError) {
                            // Error type 100 is the one this screen treats as a lost connection;
                            // other failures are ignored here.
                            if (error == 100) {
                                doNoNetwork();
                            }
                        }
                    });
        }

    }

    /**
     * Fire-and-forget click report for the current id with a second value of 0; both callbacks
     * ignore the result, so a failure does not affect the page.
     */
    private void updateClickRate() {
        updClickRateNetInterface.updClickRate(
                new JsonHttpEntity<>(HallDetailActivity_2_0.this,
                        getString(R.string.id_checkupdate),
                        new UpdClickRequestData(id, 0), true),
                new CommCallback<UpdClickResponseData>(HallDetailActivity_2_0.this, UpdClickResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> headers, UpdClickResponseData updateResponseData) {
                        //do nothing
                    }

                    @Override
                    public void onFailure(int errType, JsonHttpHeader responseHeaders, Throwable t, RetrofitError retrofitError) {
                        //do nothing
                    }
                }
        );
    }

    @Override
    public void initData() {
        //updClickRateNetInterface
        updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(
                HallDetailActivity_2_0.this,
                HttpHelper.loadBaseHttpUrl(HallDetailActivity_2_0.this),
                UpdClickRateNetInterface.class
        ).create();
        //webview set
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setBackgroundColor(Color.TRANSPARENT);
        // Links tapped in the content are opened inside this same WebView because the method
        // returns true after loading them itself.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // A page with a certificate error is never loaded, because the request is cancelled
            // rather than allowed to proceed.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });


        // Prefers the cId of the item passed from the list screen; without that item it falls back
        // to the "hx_id" extra, which defaults to 1.
        if (null != receiveListItemData && !"".equals(receiveListItemData)) {
            id = receiveListItemData.getcId();
        } else {
            id = getIntent().getLongExtra("hx_id", 1L);
        }
        TokenHelper.getToken(HallDetailActivity_2_0.this);
        getHallDetail(id);
    }

    /**
     * Requires a non-empty title and summary from the loaded detail, then builds a one-key share
     * whose links and text all carry the current id.
     */
    private void showShare() {
        if (null == hall_tile || "".equals(hall_tile) || null == hall_cSummary || "".equals(hall_cSummary)) {
            showToast("无法获取到数据");
        } else {
            //share logic
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题
            String share_title;
            // Titles longer than 20 characters become their first 19 characters: a 25-character
            // title is cut to 19, while one of exactly 20 is kept whole.
            if (hall_tile.length() > 20) {
                share_title = hall_tile.substring(0, 19);
            } else {
                share_title = hall_tile;
            }
            oks.setTitle("【示例应用】" + share_title);
            // titleUrl 标题链接
            oks.setTitleUrl("http://www.share-host.example:7030//manage-platform/receive/manage/doGetReceiveShare.do?id=" + id);

            // text是分享文本
            String share_cSummary;
            // The summary is cut the same way, with a limit of 40: a 50-character summary keeps
            // its first 39 characters, and the share link is appended directly after it.
            if (hall_cSummary.length() > 40)
                share_cSummary = hall_cSummary.substring(0, 39);
            else
                share_cSummary = hall_cSummary;
            oks.setText(share_cSummary + "http://www.share-host.example:7030//manage-platform/receive/manage/doGetReceiveShare.do?id=" + id);
            //分享网络图片
            oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
            // url 分享链接
            oks.setUrl("http://www.share-host.example:7030//manage-platform/receive/manage/doGetReceiveShare.do?id=" + id);
            // 启动分享GUI
            oks.show(this);

            // The toasts in these callbacks go through show_Toast, which posts to the UI thread,
            // so they can be shown from whichever thread calls the listener. A successful share
            // also calls doUserScore.
            oks.setCallback(new PlatformActionListener() {

                public void onComplete(Platform platform, int action,
                                       HashMap<String, Object> res) {
                    platform.getName();
                    show_Toast("亲，恭喜您分享成功！");

                    //用户分享成功，获取积分
                    doUserScore();
                }

                public void onError(Platform platform, int action,
                                    Throwable throwable) {
                    show_Toast("亲，您分享失败！");
                }

                public void onCancel(Platform platform, int action) {
                    show_Toast("亲，您分享已取消！");
                }
            });
        }
    }

    // 弹出Toast消息
    private void show_Toast(final String toast_s) {
        // Wrapping the toast in runOnUiThread lets callers that are not on the main thread use
        // this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HallDetailActivity_2_0.this, toast_s, 1000).show();
            }
        });
    }

    @Override
    public void initEvent() {
        updateClickRate();
    }

    /**
     * The StatService pause and resume calls are kept paired with the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * The analytics record is sent before super.onDestroy and uses hall_tile, which is still null
     * if the detail never loaded.
     */
    @Override
    protected void onDestroy() {
        setYouMeng();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Uses the same "hx_id" rule as the header back button, and then also calls the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getLongExtra("hx_id", 1) != 1) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Retrying after a network error re-requests the detail for the id already resolved in
     * initData.
     */
    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        getHallDetail(id);
    }

    private void setYouMeng() {
        // Any exception from the analytics call is swallowed, so it cannot interrupt onDestroy.
        try {
            //set youmeng analytics
            setYouMengAnalytics.setYouMengAnalytics_hall(
                    HallDetailActivity_2_0.this,
                    "hall_article",
                    hall_tile
            );
        } catch (Exception e) {

        }

    }
}
