/*
 * Shows the expert-lounge search results for the keyword passed in the "labelText" extra, a page
 * of ten at a time. Every request goes through getHallList, which builds the request from the
 * shared receiveList and merges the answer back into that same list, which backs the adapter.
 * Pulling down reloads from offset zero and replaces the rows; pulling up asks for the next page
 * and appends it. The b_loding flag stops a second bottom load from starting while one is running,
 * and tapping a row opens HallDetailActivity with that row's item.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 专家会客厅搜索结果
 */
public class HallSearchResultActivity extends CommActivity {

    private HallListAdapter_2_0 hallListAdapter20;

    private SwipyRefreshLayout mSwipeRefreshLayout;

    private ListView myList;

    private ReceiveListRequestData receiveListRequestData;

    private HotNetInterface hotNetInterface;

    private List<ReceiveListItemData> receiveList;

    private ImageView none;

    /**
     * Rows asked for per request, and so the step between page offsets.
     */
    private static final int pageSize = 10;

    /**
     * Index of the last row tapped, stored when the detail screen is opened.
     */
    private int position;

    /**
     * Cleared when the server reports no further pages, and set again when a top refresh brings
     * back rows.
     */
    private boolean isdown = true;

    private boolean last_number = true;

    /**
     * True while no bottom load is running; cleared before a bottom load starts and set again by
     * both the success and the failure callback.
     */
    boolean b_loding = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_hall_search_result);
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
                HallSearchResultActivity.this.finish();
            }
        });

        TextView tv = (TextView) findViewById(R.id.head_text);
        tv.setText("专家会客厅");
    }


    @Override
    public void initView() {

        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        myList = (ListView) findViewById(R.id.hallList);
        none = (ImageView) findViewById(R.id.none);
    }

    @Override
    public void initData() {
        hotNetInterface = new CommRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),
                HotNetInterface.class).create();

        receiveListRequestData = new ReceiveListRequestData();
        receiveList = new ArrayList<ReceiveListItemData>();

        hallListAdapter20 = new HallListAdapter_2_0(getApplicationContext(), receiveList);
        myList.setAdapter(hallListAdapter20);
    }

    @Override
    public void initEvent() {
        // The first load starts here, before the listener is attached, so it is not guarded by
        // b_loding.
        getHallList(true);
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // Posted so the spinner is turned on after the layout has been attached, not during setup.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // A bottom pull while a page is still loading does nothing, so two requests
                    // cannot append the same offset twice.
                    if (b_loding) {
                        b_loding = false;
                        getHallList(false);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // Both pull directions are restored before a top reload starts again from
                    // offset zero.
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    getHallList(true);
                }
            }
        });

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(HallSearchResultActivity.this, HallDetailActivity.class);
                // The cast requires the item to implement Serializable, or it fails here.
                mIntent.putExtra("receiveList", (Serializable) receiveList.get(position));
                HallSearchResultActivity.this.position = position;
                startActivityForResult(mIntent, 291);
            }
        });
    }

    private void getHallList(final boolean doDelete) {
        // For an append the offset is the current row count; with 20 rows loaded it asks for rows
        // 20 to 29, and with none it starts at 0.
        if (!doDelete)
            receiveListRequestData.setStartIdx(receiveList.size() < 1 ? 0 : receiveList.size());
        else
            receiveListRequestData.setStartIdx(0);
        // The keyword is read again from the launching intent for each request, so every page uses
        // the same search term; it is null if the extra is absent.
        String text = this.getIntent().getStringExtra("labelText");
        receiveListRequestData.setKeyword(text);//搜索关键词
        receiveListRequestData.setPageSize(pageSize);

        hotNetInterface.getReceiveList(new JsonHttpEntity<ReceiveListRequestData>(this,
                        getString(R.string.id_getShareList), receiveListRequestData, true),
                new CommCallback<ReceiveListResponseData>(this, ReceiveListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, ReceiveListResponseData oRet) {
                        // A null or empty page leaves the current rows alone, even on a top
                        // refresh, so old results stay on screen.
                        if (oRet != null && oRet.getReceiveList() != null && !oRet.getReceiveList().isEmpty()) {
                            if (doDelete) {
                                // Removing the list from itself empties it in place, so the
                                // adapter keeps the same list object.
                                receiveList.removeAll(receiveList);
                                isdown = true;
                                last_number = true;
                            }
                            receiveList.addAll(oRet.getReceiveList());
                            hallListAdapter20.notifyDataSetChanged();
                        }
                        // The whole refreshable list is hidden only when the server reports no
                        // more results and no rows were ever loaded.
                        if (oRet != null && !oRet.isHasMore() && receiveList.size() == 0) {
                            isdown = false;
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        }
                        // When rows already exist, the end of the results is shown as a snack bar
                        // message instead.
                        if (oRet != null && !oRet.isHasMore() && receiveList.size() != 0) {
                            isdown = false;
                            showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        b_loding = true;
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        b_loding = true;
                        mSwipeRefreshLayout.setRefreshing(false);
                        // 100: no network
                        if (error == 100)
                            doNoNetwork();

                    }
                });

    }

}
