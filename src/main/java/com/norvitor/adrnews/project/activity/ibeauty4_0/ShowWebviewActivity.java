/*
 * Shows the page named by the "url" intent extra in a WebView, under a header whose back button
 * finishes the screen. initView must run before initData, because initData configures and loads
 * the WebView that initView finds.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

/**
 * 显示网址界面
 */
public class ShowWebviewActivity extends CommActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_show_webview);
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
        TextView headTitle = (TextView) findViewById(R.id.head_text);
        headTitle.setText("预览");
    }

    @Override
    public void initView() {
        webview = (WebView) findViewById(R.id.myWebView);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // JavaScript and automatic image loading are switched on before loadUrl, so the first page
        // is requested with both settings in place.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 0 is a fully transparent ARGB color, so the layout behind the WebView shows through
        // until the page paints.
        webview.setBackgroundColor(0); // 设置背景色
        webview.loadUrl(url);
        // The client loads each new address into the same view and returns true, so followed links
        // stay inside this WebView instead of opening elsewhere.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initEvent() {

    }

    protected void onDestroy() {
        // The WebView is destroyed after the base teardown to release its resources; nothing uses
        // it after this point.
        super.onDestroy();
        webview.destroy();
    }

}
