/*
 * Member benefits page: it fetches one activity's details by id and renders their HTML content in
 * a WebView. initData reads the id and builds the REST interface, and initEvent then sends the
 * request, so the order of calls in onCreate matters. Nothing is shown if the request fails or
 * returns no activity.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.ActsRequestData;
import com.norvitor.adrnews.project.data.ActsResponseData;
import com.norvitor.adrnews.project.net.ActsNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 会员权益：显示会员权益活动页的内容。活动 id 取 "hx_id"（推送传 2），未传时同为 2。
 */
public class VipAuthActivity extends CommActivity {
    private WebView webView;
    private ActsNetInterface actsNetInterface;
    private long cId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_vip_auth);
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
        headText.setText("会员权益");
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        // The id comes from the "hx_id" long extra and falls back to 2 when absent; an int stored
        // under that name is not read as a long and also gives 2.
        cId = getIntent().getLongExtra("hx_id", 2L);
        actsNetInterface = new CommRestAdapter<ActsNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), ActsNetInterface.class).create();
    }

    @Override
    public void initEvent() {
        actsNetInterface.getActiveDeatil(new JsonHttpEntity<ActsRequestData>(this, getString(R.string.id_advert), new ActsRequestData(cId), true),
                new CommCallback<ActsResponseData>(this, ActsResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, ActsResponseData oRet) {
                        // Each check guards the next call: a null reply, a null list or an empty
                        // list leaves the page blank.
                        if (oRet != null && oRet.getActivityInfo() != null && !oRet.getActivityInfo().isEmpty()) {
                            // Only the first activity's content is shown, and a null base URL
                            // loads it as about:blank, so relative links in the HTML have nothing
                            // to resolve against.
                            webView.loadDataWithBaseURL(null, oRet.getActivityInfo().get(0).getcContent(), "text/html", "utf-8", null);
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    }
                });
    }
}
