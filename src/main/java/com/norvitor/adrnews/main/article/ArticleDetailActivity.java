/*
 * Shows one article and its reply thread: the article received through the intent is fetched again
 * in full, its HTML body is rendered in a WebView inside the list header, and replies are paged in
 * below it five at a time. onCreate runs initView, then initData, then initEvent; initEvent needs
 * the network interfaces, adapter and request that initData builds. The reply list, its adapter
 * and the flags isLoading, isNone and isScrollToBottom together decide when scrolling asks for the
 * next page. void_Collection and void_Praise stop repeat favorite and like requests once the
 * server has accepted one.
 */
package com.norvitor.adrnews.main.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.article.adapter.ArticleReplyListAdapter;
import com.norvitor.adrnews.project.data.ArticleAgreecountRequestData;
import com.norvitor.adrnews.main.article.data.ArticleAgreecountResponseData;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.ArticleListRequestData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.project.data.ArticleReplyListItem;
import com.norvitor.adrnews.main.article.data.ArticleReplyListRequestData;
import com.norvitor.adrnews.project.data.ArticleReplyListResponseData;
import com.norvitor.adrnews.main.article.data.ArticleReplyRequestData;
import com.norvitor.adrnews.main.article.data.ArticleReplyResponseData;
import com.norvitor.adrnews.main.article.data.ArticleStoreRequestData;
import com.norvitor.adrnews.main.article.data.ArticleStoreResponseData;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.main.article.data.UpdClickResponseData;
import com.norvitor.adrnews.main.article.net.ArticleAgreecountNetInterface;
import com.norvitor.adrnews.main.article.net.ArticleListNetInterface;
import com.norvitor.adrnews.main.article.net.ArticleReplyNetInterface;
import com.norvitor.adrnews.main.article.net.ArticleStoreNetInterface;
import com.norvitor.adrnews.main.article.net.UpdClickRateNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 文章详情页
 */
public class ArticleDetailActivity extends CommActivity implements AbsListView.OnScrollListener {

    /**
     * Holds headView as its header row, so the article body and the top-level reply box scroll
     * together with the reply rows under them.
     */
    private ListView listView;
    private RelativeLayout backLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout storeLayout;
    private Button replyButton;
    private EditText replyContent;
    private ListView replyListView;
    private RelativeLayout heart_rl;
    public RelativeLayout replyRl;
    private ScrollView scrollview;
    private boolean bl_store;

    /**
     * One dialog is shared by every request; each request shows it and each of its callbacks
     * dismisses it.
     */
    NorviTorProgressDialog progress;
    private ImageView store;
    private ImageView heart;

    /**
     * The same instance is handed to the adapter, so changing it and calling notifyDataSetChanged
     * refreshes the rows; its size is also the start index of the next reply page.
     */
    private List<ArticleReplyListItem> list;
    private ArticleReplyListAdapter adapter;

    private UpdClickRateNetInterface updClickRateNetInterface;
    private ArticleStoreNetInterface articleStoreNetInterface;
    private ArticleReplyNetInterface articleReplyNetInterface;
    private ArticleAgreecountNetInterface articleAgreecountNetInterface;
    /**
     * Sent as the knowledge type in the favorite, reply and reply-list requests.
     */
    public static final String KNOWLEDGETYPE_ARTICLE = "0";

    /**
     * Starts as the intent extra and is replaced by the fetched full record when the item fetch
     * succeeds, so later favorite, like, share and reply actions use the fetched data.
     */
    private ArticleListItemData articleItem;
    /**
     * Set from the fetched favorite flag or after a successful favorite request; while true,
     * storeArticle only shows a toast.
     */
    private boolean void_Collection = false;//定义收藏标识
    /**
     * Set from the fetched like flag or after a successful like request; while true, the heart
     * button only shows a toast.
     */
    private boolean void_Praise = false;//定义点赞标识


    private ArticleListNetInterface articleListNetInterface;
    /**
     * Built only when an article extra was passed in.
     */
    private ArticleListRequestData articleListRequestData;

    /**
     * Written by onScroll, which runs only once the page has finished loading, and read by
     * onScrollStateChanged.
     */
    private boolean isScrollToBottom;
    /**
     * True from the start of getReplyList until either of its callbacks runs, so scroll events
     * cannot start a second request for the same page.
     */
    private boolean isLoading;
    /**
     * Result code set on both exit paths, the back bar button and the system back key, each with
     * an empty intent.
     */
    public static final int DETAIL_RESULT = 2;


    private View headView;
    private WebView webView;
    private String html;

    //添加的楼层信息
    public EditText floorContent;
    /**
     * Public; the floor-reply button reads its floor and user id, so it must point at the target
     * reply before that button is pressed.
     */
    public ArticleReplyListItem arli;
    private Button replyfloor;
    public boolean pop = false;
    public FrameLayout framelayout;
    private boolean isFavorite = false;

    /**
     * Becomes true when the last reply page reports that no more replies exist, which stops scroll
     * paging.
     */
    private boolean isNone = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_article_detail);
        // Keeps the keyboard hidden on entry even though the header contains a text box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
        initData();
        NorviTorActionBar.genMiddleNOTitleActionBar(this, "专题科普云");
        initEvent();
    }

    @Override
    public void initView() {
        // Inflated without a parent because addHeaderView supplies the list layout params; the web
        // view and top-level reply controls live in this header, so they are looked up through
        // headView, not the activity.
        headView = LayoutInflater.from(this).inflate(R.layout.view_article_detail_header, null);

        listView = (ListView) findViewById(R.id.listView);
        // The header is added here, before setAdapter runs at the end of initEvent, the order that
        // older ListView versions require.
        listView.addHeaderView(headView);
        webView = (WebView) headView.findViewById(R.id.web_view);
        backLayout = (RelativeLayout) findViewById(R.id.back_rL);
        shareLayout = (RelativeLayout) findViewById(R.id.share_rl);
        storeLayout = (RelativeLayout) findViewById(R.id.store_rl);
        replyButton = (Button) headView.findViewById(R.id.replay_btn);
        replyContent = (EditText) headView.findViewById(R.id.reply_content);

        heart_rl = (RelativeLayout) findViewById(R.id.heart_rl);

        // Floor-reply panel and the framelayout overlay behind it; both are hidden together when a
        // floor reply is sent or the overlay is tapped.
        replyRl = (RelativeLayout) findViewById(R.id.floor_reply);
        floorContent = (EditText) findViewById(R.id.floor_content);
        replyfloor = (Button) findViewById(R.id.reply_floor);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);

        store = (ImageView) findViewById(R.id.store);
        heart = (ImageView) findViewById(R.id.heart);
    }

    @Override
    public void initData() {
        progress = new NorviTorProgressDialog(this);
        Intent intent = getIntent();
        list = new ArrayList<>();
        adapter = new ArticleReplyListAdapter(this, list);

        // 获取上一页传过来的数据
        articleItem = (ArticleListItemData) intent.getSerializableExtra("article");
        // 收藏、回复
        articleStoreNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), ArticleStoreNetInterface.class).create();
        articleReplyNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), ArticleReplyNetInterface.class).create();
        // 点击率
        updClickRateNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), UpdClickRateNetInterface.class).create();
        // 点赞
        articleAgreecountNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), ArticleAgreecountNetInterface.class).create();


        // All five interfaces use the same base URL from HttpHelper.
        articleListNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), ArticleListNetInterface.class).create();
        if (articleItem != null) {
            // Asks for the single article by its cId; the other filters are zero or empty, and the
            // user id is included alongside the favorite and like flags read back in initEvent.
            articleListRequestData = new ArticleListRequestData();
            articleListRequestData.setStartIdx(0);
            articleListRequestData.setPageSize(0);
            articleListRequestData.setSortName("");
            articleListRequestData.setKeyWord("");
            articleListRequestData.setcDoctorid(0L);
            articleListRequestData.setcSpecialid(0L);
            articleListRequestData.setcId(articleItem.getcId());
            articleListRequestData.setUserId(AccountHelper.getUserInfo(this).getcId());
            articleListRequestData.setLabelkeywordid(0);
        }
    }

    @Override
    public void initEvent() {
//        点击率
        updateClickRate();
        // Shown before the item fetch; both the success and the failure callback dismiss it.
        progress.show();
        progress.setCancelable(true);
        articleListNetInterface.deFetch(new JsonHttpEntity<>(this, getString(R.string.id_getItemInfo), articleListRequestData, false), new CommCallback<ArticleListResponseData>(this, ArticleListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<retrofit.client.Header> headers, ArticleListResponseData oRet) {
                progress.dismiss();
                // Uses the first element of the returned list as the article and replaces
                // articleItem with it.
                ArticleListItemData ret = oRet.getList().get(0);
                System.out.println(ret.getFavoritesFlag());
                articleItem = ret;
                // A favorite flag of 0 means not favorited; any other value, for example 1, turns
                // the icon pink and sets void_Collection to true.
                if (ret.getFavoritesFlag() == 0) {
                    void_Collection = false;
                } else {
                    store.setImageResource(R.drawable.sc_pink);
                    void_Collection = true;
                }
                // Comparing on the literal is null-safe, so a null or any other agree flag counts
                // as not liked.
                if ("已点赞".equals(ret.getAgreeFlag())) {
                    heart.setImageResource(R.drawable.heart_pink);
                    void_Praise = true;
                } else {
                    void_Praise = false;
                }
                // The body is rendered only here, so if the fetch fails the web view stays empty
                // and only the dialog is dismissed.
                showWebView(ret.getcContent());
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                progress.dismiss();
                System.out.println(retrofitError);
            }
        });

        /**
         * 点赞
         */
        heart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (void_Praise) {
                    android.widget.Toast.makeText(getApplicationContext(), "您已经点赞了", 1000).show();
                } else {
                    progress.show();
                    progress.setCancelable(true);
                    // Sends the article id and user id; void_Praise is set only in onSuccess, so
                    // after a failure the user can tap again.
                    articleAgreecountNetInterface.getArticleAgreecount(new JsonHttpEntity<>(ArticleDetailActivity.this, getString(R.string.id_Agreecount), new ArticleAgreecountRequestData(articleItem.getcId(), AccountHelper.getUserInfo(ArticleDetailActivity.this).getcId()), true), new CommCallback<ArticleAgreecountResponseData>(ArticleDetailActivity.this, ArticleAgreecountResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, ArticleAgreecountResponseData oRet) {
                            progress.dismiss();
                            void_Praise = true;
                            android.widget.Toast.makeText(getApplicationContext(), "点赞成功", 1000).show();
                            heart.setImageResource(R.drawable.heart_pink);
                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            progress.dismiss();
                            // A failed like is only logged; no message is shown to the user.
                            System.out.println("点赞失败！");
                        }
                    });
                }
            }
        });

        // Tapping the overlay closes the floor-reply panel, drops the draft text and hides the
        // keyboard; pop is true only while these steps run.
        framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop = true;
                replyRl.setVisibility(View.GONE);
                framelayout.setVisibility(View.GONE);
                floorContent.setText("");
                hideInputMethod(floorContent);
                pop = false;
            }
        });

        // 回退
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning DETAIL_RESULT lets the caller tell that the user came back from this
                // page.
                Intent intent = new Intent();
                setResult(DETAIL_RESULT, intent);
                finish();
            }
        });
        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeArticle();
            }
        });

        // 点击分享
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(articleItem);
            }
        });

        // 评论
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is blank after trimming is rejected, but the untrimmed text is what
                // gets sent.
                if (replyContent.getText().toString().trim().equals("")) {
                    showToast(R.string.reply_content_null);
                } else {
                    // 进行评论     knowledgeid  =  文章id
                    ArticleReplyRequestData articleReplyRequestData = new ArticleReplyRequestData();
                    articleReplyRequestData.setKnowledgeid(articleItem.getcId());
                    articleReplyRequestData.setKnowledgetype(KNOWLEDGETYPE_ARTICLE);
                    articleReplyRequestData.setUserid(AccountHelper.getUserInfo(ArticleDetailActivity.this).getcId());
                    // Floor 0 marks a reply to the article itself, addressed to the article
                    // author; floor replies instead use the floor of arli.
                    articleReplyRequestData.setReplyfloor(0);
                    articleReplyRequestData.setInteractivecontent(replyContent.getText().toString());
                    articleReplyRequestData.setNickname(AccountHelper.getUserInfo(ArticleDetailActivity.this).getcNickname());
                    articleReplyRequestData.setReplyNnickname(articleItem.getcAuthor());

                    reply(articleReplyRequestData);

                    hideInputMethod(floorContent);
                }
            }
        });

        //添加楼层数据
        replyfloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Floor replies require a non-empty nickname and show a prompt otherwise; the
                // top-level reply button does not check this.
                if (AccountHelper.getUserInfo(ArticleDetailActivity.this).getcNickname() != null && !AccountHelper.getUserInfo(ArticleDetailActivity.this).getcNickname().equals("")) {
                    if (floorContent.getText().toString().trim().equals("")) {
                        showToast(R.string.reply_content_null);
                    } else {
                        // 进行评论     knowledgeid  =  文章id
                        ArticleReplyRequestData articleReplyRequestData = new ArticleReplyRequestData();
                        articleReplyRequestData.setKnowledgeid(articleItem.getcId());
                        articleReplyRequestData.setKnowledgetype(KNOWLEDGETYPE_ARTICLE);
                        articleReplyRequestData.setUserid(AccountHelper.getUserInfo(ArticleDetailActivity.this).getcId());
                        // Floor and reply-to value come from arli, and the user id is turned into
                        // a string for the reply-to nickname field.
                        articleReplyRequestData.setReplyfloor(arli.getFloor());
                        articleReplyRequestData.setInteractivecontent(floorContent.getText().toString());
                        articleReplyRequestData.setNickname(AccountHelper.getUserInfo(ArticleDetailActivity.this).getcNickname());
                        articleReplyRequestData.setReplyNnickname(arli.getUserid() + "");
                        reply(articleReplyRequestData);
                        hideInputMethod(floorContent);
                        // The panel and overlay close as soon as the request is sent, before any
                        // answer arrives; the floor box text is not cleared on success.
                        replyRl.setVisibility(View.GONE);
                        framelayout.setVisibility(View.GONE);
                    }
                } else {
                    showToast(R.string.reply_no_nickname);
                }
            }
        });
        // The adapter is attached after the header was added, and the first reply page is
        // requested straight away, independent of the item fetch.
        listView.setAdapter(adapter);
        getReplyList();
    }

    private void showWebView(String content) {
        // Images load automatically and the scrollbar overlays the content; SINGLE_COLUMN fits the
        // text to the screen width.
        webView.getSettings().setLoadsImagesAutomatically(true);// 自动加载图片
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//页面自适应

        webView.setWebViewClient(new WebViewClient() {
            //            页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //            页面结束加载
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Attaching the scroll listener only after the page has finished means onScroll
                // never runs before then, so isScrollToBottom stays false and no paging can start
                // while the header is still empty.
                listView.setOnScrollListener(ArticleDetailActivity.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are opened inside this same WebView, and returning true tells it the
                // navigation has been handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不继续加载
            }

        });
        webView.setBackgroundColor(0); // 设置背景色
        // Overrides the transparent background set on the line before with the app's common
        // background color.
        webView.setBackgroundColor(getResources().getColor(R.color.common_bg));
        // Loads the HTML string directly; with a null base URL, relative links in the content have
        // no base to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * 收藏文章
     */
    private void storeArticle() {
        UserInfo userInfo = AccountHelper.getUserInfo(ArticleDetailActivity.this);
        userInfo.getcId();
        if (void_Collection) {
            android.widget.Toast.makeText(getApplicationContext(), "您已经收藏了", 1000).show();
        } else {
            progress.show();
            progress.setCancelable(true);
            // Sends the article id, the article knowledge type and the user id; void_Collection is
            // set only on success, so a failed attempt can be retried.
            articleStoreNetInterface.storeArticle(new JsonHttpEntity<>(this, getString(R.string.id_storeArticle), new ArticleStoreRequestData(articleItem.getcId(), KNOWLEDGETYPE_ARTICLE, AccountHelper.getUserInfo(ArticleDetailActivity.this).getcId()), true), new CommCallback<ArticleStoreResponseData>(this, ArticleStoreResponseData.class) {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, ArticleStoreResponseData oRet) {
                    progress.dismiss();
                    void_Collection = true;
                    android.widget.Toast.makeText(getApplicationContext(), "收藏成功", 1000).show();
                    store.setImageResource(R.drawable.sc_pink);
                }

                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    showToast(R.string.store_failed);
                    progress.dismiss();
                }
            });
        }
    }

    /**
     * 发起评论
     */
    private void reply(ArticleReplyRequestData articleReplyRequestData) {
        // Used for both top-level and floor replies; on success it reloads the reply list from the
        // first page.
        progress.show();
        progress.setCancelable(true);
        articleReplyNetInterface.doInteractiveAdd(new JsonHttpEntity<>(this, getString(R.string.id_doInteractiveAdd), articleReplyRequestData, true), new CommCallback<ArticleReplyResponseData>(this, ArticleReplyResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<retrofit.client.Header> headers, ArticleReplyResponseData oRet) {
                progress.dismiss();
                // Only an add flag of 1 counts as success; any other value shows the same message
                // as a network failure.
                if (oRet.getAddFlag() == 1) {
                    showToast(R.string.reply_success);
                    replyContent.setText("");
                    // 刷新回复列表
                    list.clear();
                    // Clearing the list first makes getReplyList compute a start index of 0, so
                    // the thread reloads from the top and includes the new reply.
                    adapter.notifyDataSetChanged();
                    getReplyList();
                } else {
                    showToast(R.string.reply_no_net);
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                progress.dismiss();
                showToast(R.string.reply_no_net);
            }
        });
    }

    /**
     * 获取回复列表
     */
    private void getReplyList() {
        // Set before the request is built so that scroll callbacks arriving meanwhile skip paging.
        isLoading = true;
        ArticleReplyListRequestData articleReplyListRequestData = new ArticleReplyListRequestData();
        // The start index equals the number of loaded replies; both branches give 0 for an empty
        // list, and after two full pages of 5 the next request starts at 10.
        if (list.size() < 1) {
            articleReplyListRequestData.setStartIdx(0);
        } else {
            articleReplyListRequestData.setStartIdx(list.size());
        }
        articleReplyListRequestData.setKnowledgeid(articleItem.getcId());
        articleReplyListRequestData.setKnowledgetype(KNOWLEDGETYPE_ARTICLE);
        articleReplyListRequestData.setUserid(AccountHelper.getUserInfo(ArticleDetailActivity.this).getcId());
        articleReplyListRequestData.setSortName("");
        articleReplyListRequestData.setPageSize(5);

        progress.show();
        progress.setCancelable(true);
        articleReplyNetInterface.getInteractiveList(new JsonHttpEntity<>(this, getString(R.string.id_getInteractiveList), articleReplyListRequestData, true), new CommCallback<ArticleReplyListResponseData>(this, ArticleReplyListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<retrofit.client.Header> headers, ArticleReplyListResponseData oRet) {
                progress.dismiss();
                // Each page is appended to the rows already loaded, and hasMore decides whether
                // scrolling may ask for another page.
                list.addAll(oRet.getList());
                adapter.notifyDataSetChanged();
                isLoading = false;
                if (!oRet.isHasMore()) {
                    isNone = true;
                } else {
                    isNone = false;
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                progress.dismiss();
                // A failure only clears isLoading and leaves isNone as it was, so the next scroll
                // to the bottom asks again for the same offset.
                isLoading = false;
            }
        });
    }

    // 提交点击量
    private void updateClickRate() {
        // Sent once per page open with the id of the intent article, because the full-item fetch
        // has not returned yet; both callbacks ignore the result.
        updClickRateNetInterface.updClickRate(new JsonHttpEntity<>(this, getString(R.string.id_checkupdate), new UpdClickRequestData(articleItem.getcId(), 0), true), new CommCallback<UpdClickResponseData>(this, UpdClickResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<retrofit.client.Header> headers, UpdClickResponseData oRet) {

            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, matching the back
        // bar button.
        Intent intent = new Intent();
        setResult(DETAIL_RESULT, intent);
        super.onBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling also loads the next page when the list is at the bottom; list.size() > 0 means
        // scroll paging only continues after the first page, which initEvent requests, has loaded
        // something.
        if (scrollState == SCROLL_STATE_FLING) {
            if (isScrollToBottom && !isLoading && list.size() > 0 && !isNone) {
                getReplyList();
            }
        } else if (scrollState == SCROLL_STATE_IDLE) {
            // When scrolling stops at the bottom, the same bottom, not-loading, non-empty and
            // has-more conditions decide whether the next page is requested.
            if (isScrollToBottom && !isLoading && list.size() > 0 && !isNone) {
                getReplyList();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions count the header row, so with the header plus 5 replies totalItemCount is 6
        // and the bottom is reached when the last visible position is 5.
        if (listView.getLastVisiblePosition() == (totalItemCount - 1)) {
            isScrollToBottom = true;
        } else {
            isScrollToBottom = false;
        }
    }

    /**
     * 分享介绍页(设置不同的分享url可以设置分享出去的数据)
     */
    private void showShare(final ArticleListItemData data) {
        // ShareSDK is initialised on each call, before the share dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(data.getcTitle());
        // The title link and the share URL both open the article share page for this cId; the
        // image URL is the file path with cImage appended.
        oks.setTitleUrl("http://203.0.113.10:7030//manage-platform/share/manage/doGetArticle.do?id=" + data.getcId());     //链接
        // text是分享文本
        oks.setText(data.getcSummary());//内容

        oks.setImageUrl("http://203.0.113.10:7030//common-file/upload/image/" + data.getcImage());//网络图片

        oks.setUrl("http://203.0.113.10:7030//manage-platform/share/manage/doGetArticle.do?id=" + data.getcId());
        // 新浪微博分享时以链接作为文本
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                System.out.println(platform.getName().toString());
                // Only SinaWeibo gets the link as its text; every other platform keeps the article
                // summary set above.
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setText("http://203.0.113.10:7050//manage-platform/share/manage/doGetArticle.do?id=" + data.getcId());
                }
            }

        });
        oks.show(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Umeng session tracking is paused and resumed together with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
    }
}
