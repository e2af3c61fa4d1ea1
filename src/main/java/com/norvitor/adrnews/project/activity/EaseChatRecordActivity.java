/*
 * Shows a chat record in an X5WebView: onCreate sets the layout, fills in the header, enables
 * small-WebView support and loads the URL given in the "path" extra. loadHtml is separate from
 * this path. It sets up a plain WebView for single-column layout, JavaScript, app cache and
 * automatic image loading, then loads the URL it is given. Baidu Mobile Stats is told each time
 * the screen resumes or pauses.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.ui.web.X5WebView;
import com.tencent.smtt.sdk.QbSdk;

public class EaseChatRecordActivity extends CommActivity {
    private WebView carousel_webview;
    private X5WebView webView;
    X5WebView x5WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_chat_record);
        //设置启动下载应用提示
        // third-party app download is the TBS SDK default; the served SDK has only disAllowThirdAppDownload()
        initHeadBar();
        // 启用或禁用小页面支持
        X5WebView.setSmallWebViewEnabled(true);
        x5WebView = (X5WebView) findViewById(R.id.carousel_webview);
        // The launching Intent supplies the page address as "path", and it is loaded as is.
        String path = getIntent().getStringExtra("path");
            x5WebView.loadUrl(path);
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        // The title is fixed to "chat record" and does not depend on the loaded page.
        head_text.setText("聊天记录");
    }

    /**
     * Despite its name, the argument is treated as a URL and passed to loadUrl, not rendered as
     * markup.
     */
    protected void loadHtml(String data) {
        carousel_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        carousel_webview.requestFocus();
        WebSettings webSettings = carousel_webview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached content when the HTTP cache headers allow it and otherwise
        // fetches from the network.
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        carousel_webview.setBackgroundColor(0);

        // This call overrides the transparent background set just above, so the view ends with the
        // common_bg color.
        carousel_webview.setBackgroundColor(getResources().getColor(R.color.common_bg));
        carousel_webview.loadUrl(data);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stats calls are paired across onResume and onPause so the time spent on this screen is
        // recorded.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
