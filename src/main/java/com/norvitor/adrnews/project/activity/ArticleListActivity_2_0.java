/*
 * Shows a paged list of articles under a header of category tiles, with a search entry and a
 * bottom swipe that loads more. onCreate runs initHeadBar, initView, initData and initEvent in
 * that order, and initEvent starts the first fetch. Every fetch goes through getArticleList, which
 * edits the one shared articleListRequestData and fills the one shared list that the adapter
 * draws. Tile clicks, searchAll, the bottom swipe and the search result in onActivityResult all
 * change filter fields on that request and call getArticleList. Results from the detail screen
 * update the counters of one row in place.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SearchActivity;
import com.norvitor.adrnews.project.adapter.ArticleListAdapter_2_0;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.ArticleListRequestData;
import com.norvitor.adrnews.project.data.ArticleListResponseData;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.project.net.ArticleListNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * The list, the request and the b_loding flag are shared by every listener and by the network
 * callback, so each load reads the filters left by the one before it.
 */
public class ArticleListActivity_2_0 extends CommActivity {

    private Context context;
    private ListView myList;
    /**
     * Backing list handed to the adapter by reference; its size gives the start index of the next
     * page and the upper bound for item clicks.
     */
    private List<ArticleListItemData> list;
    private ArticleListAdapter_2_0 articleListAdapter20;
    private ArticleListRequestData articleListRequestData;
    private ArticleListNetInterface articleListNetInterface;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * Every request asks for 10 items, and each fresh load sets this again.
     */
    private static final int pageSize = 10;
    private LinearLayout go_search;
    private View headerView, footView;
    /**
     * image_1 is the show-all tile; image_2 to image_8 carry the first seven categories.
     */
    private ViewGroup image_1, image_2, image_3, image_4, image_5, image_6, image_7, image_8;
    private TextView classufyEntity2, classufyEntity3, classufyEntity4, classufyEntity5, classufyEntity6, classufyEntity7, classufyEntity8;
    /**
     * Parallel to classufyEntitys_text: index i of both lists belongs to category i, so index 0 is
     * image_2.
     */
    private List<ViewGroup> classufyEntitys_images = new ArrayList<>();
    private List<TextView> classufyEntitys_text = new ArrayList<>();
    private boolean isFirstGet = true;
    private NorviTorProgressDialog progress;
    private boolean isdown = true;
    /**
     * Set to false when a bottom swipe starts a load and back to true on every success or failure,
     * so swipes made while a page is loading start no second request.
     */
    boolean b_loding = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setCommContentView(R.layout.activity_article_list_2_0);
        context = this;

        // The order matters: initEvent needs the views from initView and the adapter and request
        // from initData, and it ends by starting the first fetch.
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
        TextView title = (TextView) findViewById(R.id.head_text);
        title.setText("医美最前沿");
        ImageView headLogo = (ImageView) findViewById(R.id.headLogo);
        headLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {

        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        myList = (ListView) findViewById(R.id.article_list);
        go_search = (LinearLayout) findViewById(R.id.go_search);
        // Inflated with no parent, then added as a header before setAdapter runs in initEvent,
        // which older ListView versions require.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_video_list_header_2_0, null);
        // Footer shown only when a fresh load comes back empty.
        footView = LayoutInflater.from(this).inflate(R.layout.view_foot_view, null);
        image_1 = (RelativeLayout) headerView.findViewById(R.id.image_1);
        image_2 = (RelativeLayout) headerView.findViewById(R.id.image_2);
        image_3 = (RelativeLayout) headerView.findViewById(R.id.image_3);
        image_4 = (RelativeLayout) headerView.findViewById(R.id.image_4);
        image_5 = (RelativeLayout) headerView.findViewById(R.id.image_5);
        image_6 = (RelativeLayout) headerView.findViewById(R.id.image_6);
        image_7 = (RelativeLayout) headerView.findViewById(R.id.image_7);
        image_8 = (RelativeLayout) headerView.findViewById(R.id.image_8);
        // image_1 is left out here because it is wired to searchAll on its own.
        classufyEntitys_images.add(image_2);
        classufyEntitys_images.add(image_3);
        classufyEntitys_images.add(image_4);
        classufyEntitys_images.add(image_5);
        classufyEntitys_images.add(image_6);
        classufyEntitys_images.add(image_7);
        classufyEntitys_images.add(image_8);
        classufyEntity2 = (TextView) headerView.findViewById(R.id.classufyEntity2);
        classufyEntity3 = (TextView) headerView.findViewById(R.id.classufyEntity3);
        classufyEntity4 = (TextView) headerView.findViewById(R.id.classufyEntity4);
        classufyEntity5 = (TextView) headerView.findViewById(R.id.classufyEntity5);
        classufyEntity6 = (TextView) headerView.findViewById(R.id.classufyEntity6);
        classufyEntity7 = (TextView) headerView.findViewById(R.id.classufyEntity7);
        classufyEntity8 = (TextView) headerView.findViewById(R.id.classufyEntity8);
        classufyEntitys_text.add(classufyEntity2);
        classufyEntitys_text.add(classufyEntity3);
        classufyEntitys_text.add(classufyEntity4);
        classufyEntitys_text.add(classufyEntity5);
        classufyEntitys_text.add(classufyEntity6);
        classufyEntitys_text.add(classufyEntity7);
        classufyEntitys_text.add(classufyEntity8);
        myList.addHeaderView(headerView);

    }


    @Override
    public void initData() {


        articleListNetInterface = new CommRestAdapter<ArticleListNetInterface>(
                context, HttpHelper.loadBaseHttpUrl(context),
                ArticleListNetInterface.class).create();
        // The adapter keeps this same list object, so later clear and addAll calls followed by
        // notifyDataSetChanged are what refresh the screen.
        list = new ArrayList<ArticleListItemData>();
        progress = new NorviTorProgressDialog(this);

        articleListAdapter20 = new ArticleListAdapter_2_0(context, list);

        // Default request: first page, empty sort and keyword, zero ids. searchAll writes these
        // same values again.
        articleListRequestData = new ArticleListRequestData();
        articleListRequestData.setStartIdx(0);
        articleListRequestData.setPageSize(pageSize);
        articleListRequestData.setSortName("");
        articleListRequestData.setKeyWord("");
        articleListRequestData.setcDoctorid(0L);
        articleListRequestData.setcSpecialid(0l);
        articleListRequestData.setcId(0L);
        articleListRequestData.setUserId(userIdHelper.getFirstUserId());
        articleListRequestData.setLabelkeywordid(0);
        articleListRequestData.setcClassifyid(0L);


    }

    @Override
    public void initEvent() {

        go_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(ArticleListActivity_2_0.this, SearchActivity.class);
                // Request code 0; the search screen's answer is handled in onActivityResult under
                // result code -1, which is Activity.RESULT_OK.
                startActivityForResult(intent, 0);

            }
        });

        // At most seven categories get tiles. With three categories, only image_2 to image_4 get
        // text and a listener, and image_5 to image_8 keep their layout text and do nothing when
        // tapped.
        List<CalssifyBean> subClassufyList = userIdHelper.queryClassifyAll();

        for (int i = 0; i < subClassufyList.size() && i < 7; i++) {

            final CalssifyBean data = subClassufyList.get(i);

            classufyEntitys_text.get(i).setText(data.getName());

            classufyEntitys_images.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only paging, the special id and the category id are reset, so keyword, sort
                    // and the other ids stay as earlier loads left them, while a label chosen in
                    // search is dropped.
                    articleListRequestData.setStartIdx(0);
                    articleListRequestData.setPageSize(pageSize);
                    articleListRequestData.setcSpecialid(0l);
                    articleListRequestData.setcClassifyid(data.getId());

                    getArticleList(articleListRequestData, true, true);

                }
            });


        }


        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view; the footer may follow an empty list
                if (position >= 1 && position <= list.size()) {
                    // Position 0 is the header, so list index is position - 1. Tapping the third
                    // article gives position 3 and index 2.
                    Intent intent = new Intent(context, ArticleDetailActivity_2_0.class);
                    ArticleListItemData data = list.get(position - 1);
                    intent.putExtra("article", data);
                    // The 1-based position goes to the detail screen and comes back as list_num,
                    // which onActivityResult turns into an index again.
                    intent.putExtra("list_num", position);
                    startActivityForResult(intent, 3);


                }
            }


        });


        // Posted so the spinner is switched on after the layout is attached; the first response
        // switches it off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });


        // Only bottom swipes are enabled, and the TOP branch does nothing.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {

                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (b_loding) {
                        b_loding = false;
                        // Appends the next page and stays quiet if there is no network.
                        getArticleList(articleListRequestData, false, false);
                    }

                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                }


            }
        });


        image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchAll();
            }
        });


        myList.setAdapter(articleListAdapter20);


        // First load, with the progress dialog.
        getArticleList(articleListRequestData, true, true);

    }


    /**
     * Clears every filter back to the initData defaults and reloads from the first page.
     */
    private void searchAll() {

        articleListRequestData.setStartIdx(0);
        articleListRequestData.setPageSize(pageSize);
        articleListRequestData.setSortName("");
        articleListRequestData.setKeyWord("");
        articleListRequestData.setcDoctorid(0L);
        articleListRequestData.setcSpecialid(0l);
        articleListRequestData.setcId(0L);
        articleListRequestData.setUserId(userIdHelper.getFirstUserId());
        articleListRequestData.setLabelkeywordid(0);
        articleListRequestData.setcClassifyid(0L);

        getArticleList(articleListRequestData, true, true);


    }

    /**
     * doDelete true loads a fresh first page that replaces the list and shows the progress dialog.
     * False appends the next page. showNoNetwork false skips the no-network message.
     */
    private void getArticleList(ArticleListRequestData articleListRequestData, final boolean doDelete, boolean showNoNetwork) {

        // Removing the footer first means a later empty fresh load adds it only once.
        myList.removeFooterView(footView);

        if (doDelete) {
            progress.show();
            progress.setCancelable(true);
            articleListRequestData.setStartIdx(0);

        } else {
            if (list.size() < 1) {
                articleListRequestData.setStartIdx(0);
            } else {
                // The offset is the number of items already held. After two full pages the list
                // holds 20, so the next request starts at 20.
                articleListRequestData.setStartIdx(list.size());
            }
        }

        // The request is wrapped together with a string resource id, and the result arrives in one
        // of the two callbacks below.
        articleListNetInterface.deFetch(
                new JsonHttpEntity<ArticleListRequestData>(
                        context, context.getString(R.string.id_getItemInfo), articleListRequestData, true),
                new CommCallback<ArticleListResponseData>(context, ArticleListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, ArticleListResponseData oRet) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            // The old items are cleared only once a non-empty page arrives, so a
                            // fresh load that fails keeps what is on screen.
                            if (doDelete) {
                                isdown = true;
                                last_number = true;
                                list.clear();
                            }
                            list.addAll(oRet.getList());
                            articleListAdapter20.notifyDataSetChanged();


                            if (isFirstGet) {
                                isFirstGet = false;
                            }


                        } else if (doDelete) {
                            list.removeAll(list);
                            articleListAdapter20.notifyDataSetChanged();
                            myList.addFooterView(footView);
                        } else if (!doDelete) {
                            isdown = false;
                            showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                        }
                        // A non-empty appended page that reports no more data also shows the
                        // message. An empty page is handled above, so the message shows only once
                        // per response.
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()
                                && !oRet.isHasMore() && !doDelete) {
                            showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                            isdown = false;
                        }
                        progress.dismiss();
                        // Reset on every success so the next bottom swipe can load again.
                        b_loding = true;
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        // On failure the list is left as it was; only the dialog, the spinner and
                        // the load flag are reset.
                        progress.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        b_loding = true;
                        // 100: no network connection
                        if (error == 100 && showNoNetwork) {
                            doNoNetwork();
                        }
                    }
                });

    }

    private boolean last_number = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch looks at the result code, not the request code; the detail case checks the
        // request code inside.
        switch (resultCode) {

            // result from the search screen
            case -1:

                // A missing labelId gives 0, the same value initData uses.
                articleListRequestData.setcSpecialid(data.getLongExtra("labelId", 0));
                // The category filter is cleared so the label from search replaces it.
                articleListRequestData.setcClassifyid(0L);
                articleListRequestData.setStartIdx(0);
                articleListRequestData.setPageSize(pageSize);
                getArticleList(articleListRequestData,true,true);

                break;


            // result from the article detail screen
            case 1171:

                // Rows are updated only if articles are loaded.
                if ((list != null) && (list.size() != 0)) {

                    Handler handler = new Handler();

                    // The row update runs 500 ms later on a Handler made here on the calling
                    // thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Request code 3 is the one used when a row was tapped.
                            if (requestCode == 3) {

                                // A share_nu above 0 bumps both the agree count and the click
                                // count; otherwise only the click count goes up. A list_num of 3
                                // updates list index 2.
                                int num = data.getIntExtra("share_nu", 0);
                                int list_num = data.getIntExtra("list_num", 0);
                                if (num > 0) {
                                    list.get(list_num - 1).setAgreecount(list.get(list_num - 1).getAgreecount() + 1);
                                    list.get(list_num - 1).setcClickcount(list.get(list_num - 1).getcClickcount() + 1);

                                } else {

                                    list.get(list_num - 1).setcClickcount(list.get(list_num - 1).getcClickcount() + 1);
                                }

                                // The adapter redraws from the same list objects that were just
                                // changed.
                                articleListAdapter20.notifyDataSetChanged();
                            }

                        }
                    }, 500);


                }
                break;

            default:
                break;
        }


    }

}
