/*
 * Shows a paged list of expert-lounge entries and opens HallDetailActivity_2_0 with the tapped
 * entry. getHallList loads pages of pageSize items into receiveList, which the adapter displays
 * directly. A top pull reloads from index 0 and a bottom pull appends the next page. The flags
 * isdown, b_loding and last_number, shared between the refresh listener, the scroll listener and
 * the response callbacks, stop overlapping bottom loads and show the "no more content" message
 * once per visit to the end of the list.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.HallListAdapter_2_0;
import com.norvitor.adrnews.project.data.ReceiveListItemData;
import com.norvitor.adrnews.project.data.ReceiveListRequestData;
import com.norvitor.adrnews.project.data.ReceiveListResponseData;
import com.norvitor.adrnews.project.net.HotNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class HallListActivity_2_0 extends CommActivity {
    /*全局变量*/
    private HotNetInterface hotNetInterface;
    /*网络数据*/
    private ReceiveListRequestData receiveListRequestData;
    /**
     * Backs the adapter directly, so every change to it is followed by notifyDataSetChanged.
     */
    private List<ReceiveListItemData> receiveList;
    /*View*/
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private ListView myList;
    private HallListAdapter_2_0 hallListAdapter20;
    /*其他数据*/
    private boolean isdown = true;
    /**
     * False while a bottom-pull request is in flight, so repeated bottom pulls do not stack
     * requests; both callbacks set it back to true.
     */
    boolean b_loding = true;//是否加载完成
    private static final int pageSize = 10;
    /**
     * Lets the end-of-list snackbar show once; it is reset when the list settles somewhere other
     * than the last row.
     */
    private boolean last_number = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_hall_list_2_0);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        //head back
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //head text
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("专家会客厅");
        //headLogo
        ImageView headLogo = (ImageView) findViewById(R.id.headLogo);
        headLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        //mSwipeRefreshLayout
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        //myList
        myList = (ListView) findViewById(R.id.hallList);

    }

    @Override
    public void initData() {
        //hotNetInterface
        hotNetInterface = new CommRestAdapter<HotNetInterface>(
                HallListActivity_2_0.this,
                HttpHelper.loadBaseHttpUrl(HallListActivity_2_0.this),
                HotNetInterface.class
        ).create();
        //receiveListRequestData
        receiveListRequestData = new ReceiveListRequestData();
        //receiveList
        receiveList = new ArrayList<>();
        //apadter
        hallListAdapter20 = new HallListAdapter_2_0(getApplicationContext(), receiveList);
        myList.setAdapter(hallListAdapter20);
    }

    @Override
    public void initEvent() {
        //set swipe属性
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        //init refreshing
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        //listener
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A bottom pull appends the next page only if no earlier bottom load is still
                // running.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (b_loding) {
                        b_loding = false;
                        getHallList(false, false);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // Direction is reset to BOTH because a reply without more pages restricts it
                    // to TOP; after a reload, bottom pulls work again.
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    getHallList(true, false);
                }
            }
        });
        //item click
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_hall = new Intent(HallListActivity_2_0.this, HallDetailActivity_2_0.class);
                //intent ReceiveListItemData
                intent_hall.putExtra("receiveList", (Serializable) receiveList.get(position));
                //startActivity
                startActivity(intent_hall);
            }
        });
        myList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 是当屏幕停止滚动时
                        // 判断滚动到底部
                        if (myList.getLastVisiblePosition() == (myList.getCount() - 1)) {
                            Log.e("myListView", "底----0");
                            if (!isdown) {
                                if (last_number) {
                                    last_number = false;
                                    showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                                }
                            }
                        } else {
                            last_number = true;
                        }
                        // 判断滚动到顶部
                        if (myList.getFirstVisiblePosition() == 0) {
                            Log.e("myListView", "顶----0");
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The first load clears the list and, unlike pull refreshes, may show the no-network
        // screen.
        getHallList(true, true);
    }

    /**
     * Builds the page request and sends it; doDelete replaces the list from index 0, and
     * showNoNetwork chooses whether a connection failure opens the no-network screen.
     */
    private void getHallList(boolean doDelete, boolean showNoNetwork) {
        // For an append the start index is the current item count: with 20 items loaded it
        // requests items 20 to 29. An empty list gives 0 in either branch.
        if (!doDelete) {
            if (receiveList.size() < 1) {
                receiveListRequestData.setStartIdx(0);
            } else {
                receiveListRequestData.setStartIdx(receiveList.size());
            }
        } else {
            receiveListRequestData.setStartIdx(0);
        }
        receiveListRequestData.setPageSize(pageSize);
        hotNetInterface.getReceiveList(
                new JsonHttpEntity<>(
                        HallListActivity_2_0.this,
                        getString(R.string.id_getShareList),
                        receiveListRequestData,
                        true
                ),
                new CommCallback<ReceiveListResponseData>(HallListActivity_2_0.this, ReceiveListResponseData.class) {

                    @Override
                    public void onSuccess(int i, List<Header> headers, ReceiveListResponseData receiveListResponseData) {
                        if (null != receiveListResponseData && null != receiveListResponseData.getReceiveList() && !receiveListResponseData.getReceiveList().isEmpty()) {
                            // The old items are cleared only when the reply has items, so a reload
                            // that returns nothing keeps the previous list on screen.
                            if (doDelete) {
                                receiveList.removeAll(receiveList);
                                isdown = true;
                                last_number = true;
                            }
                            receiveList.addAll(receiveListResponseData.getReceiveList());
                            hallListAdapter20.notifyDataSetChanged();
                        }
                        // With no more pages, bottom pulls are disabled by restricting the
                        // direction to TOP until the next top reload.
                        if (null != receiveListResponseData && !receiveListResponseData.isHasMore()) {
                            isdown = false;
                            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                        }
                        // The spinner stops and bottom loads are allowed again after every reply,
                        // including one with no items.
                        mSwipeRefreshLayout.setRefreshing(false);
                        b_loding = true;
                    }

                    @Override
                    public void onFailure(int errType, JsonHttpHeader responseHeaders, Throwable t, RetrofitError retrofitError) {
                        b_loding = true;
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Error type 100 leads to the no-network screen only for the initial load,
                        // not for pull refreshes.
                        if (errType == 100 && showNoNetwork) {
                            doNoNetwork();
                        }
                    }
                }
        );
    }
}
