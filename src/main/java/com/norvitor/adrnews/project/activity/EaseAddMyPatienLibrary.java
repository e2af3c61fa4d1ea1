/*
 * Lets the user add a web page to their own patient-education library. They type a link, a
 * classification and a title, and the page is previewed in a WebView when the link field loses
 * focus. Previewing also copies the page's title into the title field through a WebChromeClient
 * callback. Submitting checks the link and title, builds the request from the fields plus the
 * first stored user's id, hospital and nickname, and posts it. On success the library list screen
 * is restarted so it shows the new entry.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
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
import com.norvitor.adrnews.project.data.AddMyEducationRequestData;
import com.norvitor.adrnews.project.data.AddMyEducationResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.norvitor.adrnews.project.net.EaseNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class EaseAddMyPatienLibrary extends CommActivity {

    private EditText classify;//输入分类
    private EditText et_web;//输入的链接
    private WebView webView;
    private TextView rightBtn;
    private TextView headText;
    private EaseNetInterface easeNetInterface;
    private AddMyEducationRequestData requestData;
    private RelativeLayout back;
    private EditText ed_title;//标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_add_my_patien_library);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        back = (RelativeLayout) findViewById(R.id.back);
        et_web = (EditText) findViewById(R.id.et_web);
        ed_title = (EditText) findViewById(R.id.title);
        classify = (EditText) findViewById(R.id.classify);
        webView = (WebView) findViewById(R.id.webView);
        rightBtn = (TextView) findViewById(R.id.right_btn);
        headText = (TextView) findViewById(R.id.head_text);


    }

    @Override
    public void initData() {
        headText.setText("制作我的患教");
        // The REST interface is built once here against the interrogation base URL and reused on
        // every submit, so initData must run before any click reaches addMyPatien.
        easeNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrlInterrogation(this), EaseNetInterface.class).create();
        // One request object lives as long as the activity, and each submit overwrites its fields.
        requestData = new AddMyEducationRequestData();
    }

    @Override
    public void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("提交");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMyPatien();
            }
        });
        // The preview is tied to focus loss rather than to each keystroke, so the page loads once,
        // when the user leaves the link field.
        et_web.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setWebView_to();
                }
            }
        });
    }

    /**
     * The link is checked first, then the title, and only when both are non-empty is the request
     * built and sent. The classification may be empty.
     */
    private void addMyPatien() {
        String s_classify = classify.getText().toString();
        String s_et_web = et_web.getText().toString();
        String s_ed_title = ed_title.getText().toString();
        if ("".equals(s_et_web) || s_et_web == null) {
            Toast.makeText(getApplicationContext(), "请输入网址！", Toast.LENGTH_LONG).show();
        } else if("".equals(s_ed_title) || s_ed_title == null) {
            Toast.makeText(getApplicationContext(), "请输入标题！", Toast.LENGTH_LONG).show();
        } else {
            UserIdHelper userIdHelper = UserIdHelper.getInstance(this);
            // Assumes at least one stored user row. The first row supplies the hospital name and
            // nickname, which are joined with a hyphen to form the source.
            List<UserId> idList = userIdHelper.queryAll();
            UserId userId = idList.get(0);
            requestData.setUserId("" + UserIdHelper.getInstance(this).getFirstUserId());
            requestData.setClassify(classify.getText().toString().trim());
            // The trimmed link itself is sent as the content, and the summary is always sent as an
            // empty string.
            requestData.setContent(et_web.getText().toString().trim());
            requestData.setSource(userId.getHospitalName() + "-" + userId.getNickName());
            requestData.setTitle(ed_title.getText().toString().trim());
            requestData.setSummary("");
            easeNetInterface.getAddMyEducation(new JsonHttpEntity<>(this, "signin", requestData, false),
                    new CommCallback<AddMyEducationResponseData>(this, AddMyEducationResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, AddMyEducationResponseData oRet) {
                            // The open MyPatienLibraryActivity, if any, is finished and a new one
                            // is started below.
                            if (MyPatienLibraryActivity.instance != null) {
                                MyPatienLibraryActivity.instance.finish();
                            }
                            // This form finishes before the fresh list starts, so pressing back on
                            // the new list does not return to the form.
                            EaseAddMyPatienLibrary.this.finish();
                            Intent intent = new Intent(getApplication(),MyPatienLibraryActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                        }
                    });
        }
    }

    /**
     * Installs a WebChromeClient whose title callback overwrites ed_title with the loaded page's
     * title, so a title typed before previewing is replaced.
     */
    private void setWebView_to() {
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                ed_title.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);

        String http = et_web.getText().toString().trim();
        try {
            if (!http.substring(0, 4).equals("http")) {
                http = "http://" + http;
                et_web.setText(http);
            }
        } catch (Exception e) {
        }

        webView.loadUrl(http);
        webView.getSettings().setJavaScriptEnabled(true);


        // Loading the URL in the same view and returning true keeps followed links inside this
        // preview instead of passing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });


    }
}
