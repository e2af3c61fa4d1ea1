/*
 * Shows one patient-education entry, passed in the launching Intent under "clid", and lets the
 * user send it onward. onCreate calls header setup, view lookup, data reading and event wiring in
 * that order, because initEvent uses both the views and ease_data. The entry's state picks how its
 * content is shown: state "0" renders the content as inline HTML with JavaScript off, and any
 * other state loads the content as a URL with JavaScript, zoom and a wide viewport. Sending
 * broadcasts the entry, finishes MyPatienLibraryActivity through its static instance when that is
 * set, then closes this screen.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.data.EaseEducationList;

public class EaseSendPatienLibraryActivity extends CommActivity {

    private RelativeLayout rl_01;

    private TextView classify, source, condition, summary;

    private WebView web_view;

    private View send;
    /**
     * Set from the Intent in initData. When the extra is missing it stays null, so the detail
     * fields and WebView are left untouched, yet the send button still broadcasts it.
     */
    EaseEducationList ease_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_send_patien_library);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }


    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        TextView headt = (TextView) findViewById(R.id.head_text);
        headt.setText("发送患教库");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
        classify = (TextView) findViewById(R.id.classify);
        source = (TextView) findViewById(R.id.source);
        condition = (TextView) findViewById(R.id.condition);
        summary = (TextView) findViewById(R.id.summary);
        web_view = (WebView) findViewById(R.id.web_view);
        send = findViewById(R.id.send);

    }

    @Override
    public void initData() {
        ease_data = (EaseEducationList) getIntent().getSerializableExtra("clid");
    }

    @Override
    public void initEvent() {
        // Tapping this area closes the screen the same way the back button does.
        rl_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        if(!"".equals(ease_data )&&ease_data !=null) {
            classify.setText(ease_data.getClassify());
            source.setText(ease_data.getSource());
            // The condition label is always this fixed text and is not taken from the entry.
            condition.setText("免费");
            summary.setText(ease_data.getSummary());
            // The state value chooses the renderer: "0" means the content is HTML markup, and
            // anything else means it is a URL.
            if(ease_data.getState().equals("0")){
                setHTML5();
            } else {
                setHtml();
            }
        }

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Receivers registered for this action get the whole entry as the "ease_data"
                // extra.
                intent.setAction("ease.send.patien.library.activity");
                intent.putExtra("ease_data", ease_data);
                sendBroadcast(intent);
                // Also closes the library list screen, but only when its static instance is set,
                // so the user returns past it.
                if (MyPatienLibraryActivity.instance != null) {
                    MyPatienLibraryActivity.instance.finish();
                }
                finish();
            }
        });
    }
    private void setHTML5() {
        WebSettings mWebSettings = web_view.getSettings();
        mWebSettings.setJavaScriptEnabled(false);
        mWebSettings.setLoadsImagesAutomatically(true);
        web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Colour 0 is fully transparent, so the layout behind the WebView shows through.
        web_view.setBackgroundColor(0);

        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error)
            {
                // refuse content whose certificate cannot be verified
                handler.cancel();
            }
        });
        String html = ease_data.getContent();
        // With a null base URL, relative links in the content are not resolved against any site.
        web_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void setHtml() {
        // Here the content is used as a URL, not as markup.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setSupportZoom(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.setWebViewClient(new CustomWebViewClient());
        web_view.loadUrl(ease_data.getContent());
        // The argument is a percentage, so pages start at 39 percent of their natural size.
        web_view.setInitialScale(39);
        web_view.setWebChromeClient(new WebChromeClient()
        {
            // Progress updates are received but ignored.
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            }
        });
    }
        /**
         * Keeps navigation inside the WebView like the client in setHTML5, but does not override
         * SSL error handling, so the default WebViewClient behaviour applies.
         */
        private class CustomWebViewClient extends WebViewClient{
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        }
    }
