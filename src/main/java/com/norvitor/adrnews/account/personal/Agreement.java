/*
 * Shows an agreement page in a WebView, with a progress bar that fills as the page loads and is
 * hidden once loading finishes. onCreate does all the setup: it configures the WebView and starts
 * the load, attaches a chrome client that passes load progress to the bar, resets the bar through
 * initddView, and then installs the client that completes and hides it. The CommActivity init
 * hooks are left empty here.
 */
package com.norvitor.adrnews.account.personal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.base.ui.activity.CommActivity;

/**
 * @description: 协议
 */
public class Agreement extends CommActivity {
    protected static final int GUI_STOP_NOTIFIER = 0x108;// 当GUI_STOP_NOTIFIER(停止)
    protected static final int GUI_THREADING_NOTIFIER = 0x109;
    private WebView webView;// 定义一个webView控件
    private int intCounter = 0;
    private ImageView i_carosuer_top_return = null;
    private TextView title;
    private ProgressBar xh_ProgressBar;  // 进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_agreement);
        NorviTorActionBar.genMiddleTitleActionBar(this, "爱美医生协议");
        webView = (WebView) findViewById(R.id.carousel_webview);
        xh_ProgressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
        // 取得WebSettings对象
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // The built-in zoom controls only take effect because zoom support is switched on in the
        // line above.
        webView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode lets the page lay out at its own width and
        // then zoom out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 设置面向用户的url访问方法：自己拦截点击超链接的方法
        webView.setWebViewClient(new CustomWebViewClient());
        // 设置加载的网页
        webView.loadUrl("http://203.0.113.10:7020/doctor-service/interface/common/doGetAndriodAgreement.do");
        webView.setInitialScale(39);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override

            public void onProgressChanged(WebView view, int progress) {

                // Progress arrives as a value from 0 to 100, which matches the maximum set in
                // initddView.
                xh_ProgressBar.setProgress(progress);
            }

        });
        // Load callbacks are delivered on the UI thread only after onCreate returns, so resetting
        // the bar after loadUrl cannot overwrite progress that has already been reported.
        initddView();//初始化进度条的数据
        // A WebView holds one WebViewClient, so this client takes the place of the
        // CustomWebViewClient set above, and its callbacks are the ones that run.
        webView.setWebViewClient(new WebViewClient() {

            @Override

            public void onPageFinished(WebView view, String url) {

                xh_ProgressBar.setProgress(100);//进度到100%时也就是加载完成了把进度条隐藏

                xh_ProgressBar.setVisibility(View.GONE);

            }

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load the tapped link itself rather than handing
                // it to another app.
                return false;

            }

        });

        /**
         * 初始化控件
         */
        initView();

        /**
         * 初始化数据
         */
        initData();

        /**
         * 初始化事件
         */
        initEvent();


    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {


    }
//自定义一个WebViewClient

    private class CustomWebViewClient extends WebViewClient {

        /**
         * Loads the link into the same view and returns true to mark the navigation as handled
         * here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);// 将内容直接显示在当前的webView上面
            return true;

        }
    }


    // 初始化进度条
    protected void initddView() {
        // Shows the bar again and sets its range to 0–100, so chrome-client progress values map
        // directly to percent.
        xh_ProgressBar.setVisibility(View.VISIBLE);
        xh_ProgressBar.setMax(100); //最大值
        xh_ProgressBar.setProgress(0); //当前进度
    }
}
