/*
 * Shows one patient-education entry passed in as "clid": its classification, source and summary,
 * with its HTML content rendered in a WebView. The user can add the entry to their own library or
 * send it back. The entry's flag decides which controls show: "1" shows the send layout, any other
 * value shows the add layout, and a successful add switches to the send layout. Sending broadcasts
 * the entry, then finishes this screen along with the library list, detail list and my-library
 * screens through their static instance fields.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.AddEducationRequestData;
import com.norvitor.adrnews.project.data.AddEducationResponseData;
import com.norvitor.adrnews.project.data.EaseEducationList;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.EaseNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class EaseAddPatienLibraryActivity extends CommActivity {
    private TextView classify;//输入分类
    /**
     * Set in initData from the intent and read by initEvent, setHTML5, addPatienLibrary and both
     * send buttons.
     */
    EaseEducationList ease_data;
    private WebView web_view;
    private Button selectTo;

    private TextView source;
    private TextView condition;
    private TextView summary;

    private AddEducationRequestData addEducationRequestData;
    /**
     * Network interface for the add-to-library call, created in initData against the interrogation
     * base URL.
     */
    private EaseNetInterface getaddEducation;
    private Button button_image;
    private LinearLayout notYouLibrary;
    private Button sendLibrary;
    private View sendLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_add_patien_library);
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
        TextView textView = (TextView) findViewById(R.id.head_text);
        textView.setText("选择患教库");
    }

    @Override
    public void initView() {
        classify = (TextView) findViewById(R.id.classify);
        source = (TextView) findViewById(R.id.source);
        condition = (TextView) findViewById(R.id.condition);
        summary = (TextView) findViewById(R.id.summary);
        web_view = (WebView) findViewById(R.id.web_view);
        button_image = (Button) findViewById(R.id.button_image);
        notYouLibrary = (LinearLayout) findViewById(R.id.notYourLibrary);
        selectTo = (Button) findViewById(R.id.selectTo);
        sendLibrary = (Button) findViewById(R.id.sendLibrary);
        sendLayout = findViewById(R.id.sendLayout);
    }

    @Override
    public void initData() {
        ease_data = (EaseEducationList) getIntent().getSerializableExtra("clid");
        getaddEducation = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrlInterrogation(this), EaseNetInterface.class).create();
        addEducationRequestData = new AddEducationRequestData();
    }

    @Override
    public void initEvent() {
        // The header fields are filled only when an entry arrived. The condition label is always
        // the fixed "free" text, not a value from the entry.
        if (!"".equals(ease_data) && ease_data != null) {
            classify.setText(ease_data.getClassify());
            source.setText(ease_data.getSource());
            condition.setText("免费");
            summary.setText(ease_data.getSummary());
            // Flag "1" gives the same layout state a successful add leaves behind: send controls
            // shown, add controls hidden.
            if (ease_data.getFlag().equals("1")) {
                sendLayout.setVisibility(View.VISIBLE);
                notYouLibrary.setVisibility(View.GONE);
            } else {
                sendLayout.setVisibility(View.GONE);
                notYouLibrary.setVisibility(View.VISIBLE);
            }
        }
        selectTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPatienLibrary();
            }
        });
        // This button and button_image both call setResultAndFinish with the same entry, so they
        // behave identically.
        sendLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAndFinish(ease_data);

            }
        });
        button_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAndFinish(ease_data);
            }
        });
        setHTML5();
    }

    /**
     * Renders the entry's content as an HTML string with JavaScript off, images loading
     * automatically, overlay scrollbars and a transparent background.
     */
    private void setHTML5() {

        // js关闭
        web_view.getSettings().setJavaScriptEnabled(false);
        //关闭或打开网页中图片的显示
        web_view.getSettings().setLoadsImagesAutomatically(true);
        //使WebView滚动条不占用空间，悬浮在WebView的上层
        web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //使WebView的背景色透明
        web_view.setBackgroundColor(Color.TRANSPARENT);
        // Links tapped in the content load into this same view, and returning true keeps the
        // system from opening them elsewhere.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels that load, so a page with an invalid
                // certificate does not display.
                handler.cancel();
            }

        });
        // The content is passed as HTML text with no base URL, so relative links inside it have no
        // page address to resolve against.
        web_view.loadDataWithBaseURL(null, ease_data.getContent(), "text/html", "utf-8", null);
    }

    /**
     * 配置Html参数
     */
    private void setHtml() {
        web_view.getSettings().setJavaScriptEnabled(true);
        //支持双击放大字体
        web_view.getSettings().setSupportZoom(true);
        //会显示缩放按钮
        web_view.getSettings().setBuiltInZoomControls(true);
        //支持viewport
        web_view.getSettings().setUseWideViewPort(true);
        //网页适配屏幕
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.setWebViewClient(new CustomWebViewClient());
        web_view.loadUrl(ease_data.getContent());
        web_view.setInitialScale(39);

        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    /**
     * When the flag is "1" nothing is sent. Otherwise the request carries the first stored user's
     * id, the entry's id as the knowledge id, and the entry's classification.
     */
    private void addPatienLibrary() {
        if (ease_data.getFlag().equals("1")) {

        } else {
            addEducationRequestData.setUserId("" + UserIdHelper.getInstance(this).getFirstUserId());
            addEducationRequestData.setKnowledgeId("" + ease_data.getId());
            addEducationRequestData.setClassify(ease_data.getClassify());
            getaddEducation.getaddEducation(new JsonHttpEntity<>(this, "signin", addEducationRequestData, false),
                    new CommCallback<AddEducationResponseData>(this, AddEducationResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, AddEducationResponseData oRet) {
                            // On success the screen switches straight to the send state without
                            // reloading the entry.
                            showToast("成功选为我的患教");
                            sendLayout.setVisibility(View.VISIBLE);
                            notYouLibrary.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            // The failure message shown is the text of the exception held in the
                            // response header.
                            Toast.makeText(EaseAddPatienLibraryActivity.this, responseHeader.getException().toString(), Toast.LENGTH_LONG).show();
                        }
                    });
        }


    }

    /**
     * Broadcasts the action "ease.add.patien.library.activity" with the entry under "ease_data",
     * so a registered receiver gets the choice rather than an activity result. Each of the three
     * other screens is finished only if its static instance is set, and then this screen finishes.
     */
    private void setResultAndFinish(EaseEducationList data) {
        Intent intent = new Intent();
        intent.setAction("ease.add.patien.library.activity");
        intent.putExtra("ease_data", data);
        this.sendBroadcast(intent);
        if (EasePatienLibraryDetailList.instance != null)
            EasePatienLibraryDetailList.instance.finish();
        if (EasePatienLibraryList.instance != null)
            EasePatienLibraryList.instance.finish();
        if (MyPatienLibraryActivity.instance != null)
            MyPatienLibraryActivity.instance.finish();
        finish();

    }


    /**
     * Keeps navigation inside the WebView by loading the requested URL itself and returning true.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
