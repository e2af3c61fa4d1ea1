/*
 * Shows a treatment plan's page in an in-app WebView. The address is the server base from
 * HttpUrlConfig plus the intent's extras. The head-bar back button and the system back key behave
 * differently.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.config.HttpUrlConfig;

/**
 * Shows a treatment plan sent in the chat: the plan's name ("content" extra) in the head bar and
 * the plan's page, found by the "treatplanId" and "openid" extras.
 */
public class EaseTreatplanActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_treatplan);
        // The head-bar back button closes the screen at once. The system back key first steps back
        // through the page history.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.head_text);
        title.setText(getIntent().getStringExtra("content"));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 在本界面内打开页面中的链接
        webView.setWebViewClient(new WebViewClient());
        // The extras are appended as they are, without URL encoding. A missing extra puts the text
        // "null" into the query string.
        webView.loadUrl(HttpUrlConfig.IP + "bussiness-platform/interface/wx/treatplanInfo.do?treatplanId="
                + getIntent().getStringExtra("treatplanId") + "&openid=" + getIntent().getStringExtra("openid"));
    }

    @Override
    public void onBackPressed() {
        // Links followed inside the page stay in this WebView because of the WebViewClient set
        // above, so back undoes them one page at a time before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
