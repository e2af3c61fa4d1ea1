/*
 * Shows a partner article's HTML, passed in the launching intent, in a zoomable WebView and lets
 * the user share it. initData reads the content string and the serialized CooperationArticleData,
 * reports a click for the article id, then loads the HTML. The share button in the head bar uses
 * the same data object through showShare, which fills a one-key share sheet with a shortened
 * title, text and link, and attaches the share base class's result listener.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.CooperationArticleData;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 合作文章详情页面
 */
public class CooperArticleActivity extends CommShareActivity {

    private WebView webView;
    private UpdClickRateNetInterface updClickRateNetInterface;
    /**
     * Article taken from the intent extra "data" in initData; the share button reads it and skips
     * sharing while it is null.
     */
    private CooperationArticleData data;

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
                finish();
            }
        });

        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("相关文献");
        View rightShare = findViewById(R.id.right_share);
        rightShare.setVisibility(View.VISIBLE);
        rightShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    showShare(data);
                }
            }
        });
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                UpdClickRateNetInterface.class).create();
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        data = (CooperationArticleData) intent.getSerializableExtra("data");

        // The click is reported before the page loads; because both callbacks are empty, the page
        // shows whether or not the report succeeds.
        updateClickRate(data.getId());

        WebSettings settings = webView.getSettings();
        // Zoom controls together with a wide viewport let the HTML lay out at its own width and be
        // pinch-zoomed.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        // A null base URL loads the string as a standalone HTML document decoded as utf-8.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void initEvent() {

    }

    private void updateClickRate(long id) {
        // Sends the article id and the constant 5 under the request id string id_checkupdate; the
        // result is ignored on both success and failure.
        updClickRateNetInterface.updClickRate(new JsonHttpEntity<UpdClickRequestData>(this, getString(R.string.id_checkupdate), new UpdClickRequestData(id, 5), true),
                new CommCallback<UpdClickResponseData>(this, UpdClickResponseData.class) {
                    @Override
                    public void onSuccess(int status, List<Header> headers, UpdClickResponseData oRet) {
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError ex) {
                    }
                });
    }

    /**
     * 文章分享
     */
    private void showShare(CooperationArticleData data) {
        // ShareSDK is initialised on every share, just before the share sheet is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        String title = "";
        // Titles longer than 20 characters are cut to their first 19, so a 25-character title
        // keeps 19 characters while a 20-character title stays whole; the result then gets a
        // bracketed prefix.
        if (data.getTitle().length() > 20) {
            title = data.getTitle().substring(0, 19);
        } else {
            title = data.getTitle();
        }
        oks.setTitle("【爱美医生】" + title);
        oks.setTitleUrl("http://203.0.113.10:7030//manage-platform/cooperationshare/manage/doGetCooperationShare.do?articleId=" + data.getProarticleid());
        String text = "";
        // The body text follows the same rule with a 40-character limit cut to 39 characters, and
        // the share link is appended directly with no separator.
        if (data.getTitle().length() > 40) {
            text = data.getTitle().substring(0, 39);
        } else {
            text = data.getTitle();
        }
        text += "http://203.0.113.10:7030//manage-platform/cooperationshare/manage/doGetCooperationShare.do?articleId=" + data.getProarticleid();
        oks.setText(text);
        oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
        // 设置分享链接
        oks.setUrl("http://203.0.113.10:7030//manage-platform/cooperationshare/manage/doGetCooperationShare.do?articleId=" + data.getProarticleid());
        // 启动分享GUI
        oks.show(this);
        // Share results are reported to MyPlatformActionListener, which comes from the share base
        // class.
        oks.setCallback(new MyPlatformActionListener());
    }
}
