/*
 * Shows one content item's HTML body in a WebView. initData reads the content id (the ACTURL
 * extra) and a type selector from the launching Intent, then builds the Retrofit client. initEvent
 * calls getWebViewContent, which picks an endpoint by type and, on success, passes the first
 * returned item's cContent to loadHtml. onCreate runs views, then data, then the request, so
 * webView and actsNetInterface exist before any callback uses them. Request failures are ignored,
 * leaving the WebView blank.
 */
package com.norvitor.adrnews.offline;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.project.data.ActsItemData;
import com.norvitor.adrnews.project.data.ActsRequestData;
import com.norvitor.adrnews.project.data.ActsResponseData;
import com.norvitor.adrnews.project.data.IndustryResponseData;
import com.norvitor.adrnews.project.data.ReceiveResponseData;
import com.norvitor.adrnews.project.net.ActsNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 描述：内容详情页面
 */
public class ActsActivity extends CommActivity {
    private RelativeLayout backLayout;
    private WebView webView;
    /**
     * Read from the ACTURL extra with a default of 0, and that 0 is still sent as the request id
     * when the extra is missing.
     */
    private Long cId;//内容id
    private ActsNetInterface actsNetInterface;
    /**
     * Read from the type extra with a default of 0, so an Intent without it takes the first
     * branch. Only 0, 1 and 3 have branches; any other value sends no request and shows nothing.
     */
    private int type;//详情页逻辑标识


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_acts);
        // The title is a fixed string, the same for every type.
        NorviTorActionBar.genMiddleTitleActionBar(this, "爱美医生");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        webView= (WebView) findViewById(R.id.webView);
        backLayout= (RelativeLayout) findViewById(R.id.back_rL);
    }

    @Override
    public void initData() {
        cId=getIntent().getLongExtra("ACTURL",0);
        type=getIntent().getIntExtra("type",0);
        // The client uses the base URL from HttpHelper; it has to be built before initEvent
        // triggers the request.
        actsNetInterface=new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), ActsNetInterface.class).create();
    }

    /**
     * 请求网络获取webview 内容
     * */
    protected void getWebViewContent(){
        // Example: type 1 calls getActiveDeatil with the id_advert resource string, and type 3
        // calls getExpertDetail with id_expert. Every branch sends the same ActsRequestData(cId)
        // and expects a different response class.
        switch (type){
            case 0://行业资讯
                actsNetInterface.getNewsDetail(new JsonHttpEntity<>(this, getString(R.string.id_industry), new ActsRequestData(cId), true),
                        new CommCallback<IndustryResponseData>(this,IndustryResponseData.class) {
                            @Override
                            public void onSuccess(int statusCode, List<Header> headers, IndustryResponseData oRet) {
                                // Checks for a null response, a null list and an empty list before
                                // reading index 0. Only the first item is shown, even when several
                                // come back.
                                if (oRet != null&&oRet.getIndustryInfo()!=null&&!oRet.getIndustryInfo().isEmpty()) {
                                    loadHtml(oRet.getIndustryInfo().get(0).getcContent());
                                }
                            }
                            // This override is empty, so on error the page stays blank and nothing
                            // is retried here.
                            @Override
                            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            }
                        });
                break;
            case 1://活动专题
                actsNetInterface.getActiveDeatil(new JsonHttpEntity<>(this, getString(R.string.id_advert), new ActsRequestData(cId), true),
                        new CommCallback<ActsResponseData>(this,ActsResponseData.class){
                            @Override
                            public void onSuccess(int statusCode, List<Header> headers, ActsResponseData oRet) {
                                if (oRet != null&&oRet.getActivityInfo()!=null&&!oRet.getActivityInfo().isEmpty()) {
                                    loadHtml(oRet.getActivityInfo().get(0).getcContent());
                                }
                            }
                            @Override
                            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            }
                        });
                break;
            case 3://爱美接收
                actsNetInterface.getExpertDetail(new JsonHttpEntity<>(this, getString(R.string.id_expert), new ActsRequestData(cId), true), new CommCallback<ReceiveResponseData>(this,ReceiveResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, ReceiveResponseData oRet) {
                        // Same guard as the other branches: only a non-empty list reaches
                        // loadHtml.
                        if (oRet != null&&oRet.getReceiveInfo()!=null&&!oRet.getReceiveInfo().isEmpty()) {
                            loadHtml(oRet.getReceiveInfo().get(0).getcContent());
                        }
                    }
                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    }
                });
                break;
        }
    }

    @Override
    public void initEvent() {
        getWebViewContent();
    }

    /**
     * The parameter carries the HTML markup itself, not an address: it goes to loadDataWithBaseURL
     * as text/html in utf-8. The settings and client are reapplied on every call.
     */
    protected void loadHtml(String url) {
        // JavaScript is switched off, so scripts inside the delivered markup do not run, while
        // images still load automatically.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            // Links tapped inside the page load in this same WebView instead of going to another
            // app. Returning true marks the navigation as handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Any certificate error cancels that load rather than proceeding, so a page served
            // with a bad certificate does not display.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // With a null base URL, relative links and image paths in the markup have no site to
        // resolve against, so only absolute addresses in the content load.
        webView.loadDataWithBaseURL(null, url,"text/html","utf-8", null); //载入html内容
    }
}
