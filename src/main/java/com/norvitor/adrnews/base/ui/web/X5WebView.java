package com.norvitor.adrnews.base.ui.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 内核的 WebView：开启 JavaScript 和 DOM 存储，链接在本控件内打开
 */
public class X5WebView extends WebView {

    /**
     * 小页面支持: when on, pages are laid out on a wide viewport and zoomed out to fit the view's
     * width, so a page made for a larger screen still fits a small one. Read at each loadUrl.
     */
    private static boolean smallWebViewEnabled = false;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * 启用或禁用小页面支持 for every X5WebView.
     */
    public static void setSmallWebViewEnabled(boolean enabled) {
        smallWebViewEnabled = enabled;
    }

    @Override
    public void loadUrl(String url) {
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(smallWebViewEnabled);
        settings.setLoadWithOverviewMode(smallWebViewEnabled);
        super.loadUrl(url);
    }
}
