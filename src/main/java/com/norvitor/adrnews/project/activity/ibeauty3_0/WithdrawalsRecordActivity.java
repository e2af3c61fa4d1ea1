/*
 * Shows the user's withdrawal history as a paged list inside a pull-to-refresh layout.
 * getWithdrawalsList is the single loader. Pulling from the top, and the first load in initEvent,
 * fetch from index 0 and replace the list. Pulling from the bottom fetches the page that starts
 * after the items already held. Each response appends to the list that the adapter shares. It then
 * sets one of three states: an empty-state view, a footer with top-only refresh, or refresh in
 * both directions while the server reports more pages.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.norvitor.adrnews.project.adapter.HeaderAndFooterWrapper;
import com.norvitor.adrnews.project.adapter.WithdrawalsRecordAdapter;
import com.norvitor.adrnews.project.data.GetWithdrawalsListRequestData;
import com.norvitor.adrnews.project.data.GetWithdrawalsListResponseData;
import com.norvitor.adrnews.project.data.WithdrawalsListItem;
import com.norvitor.adrnews.project.net.WithdrawalsNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class WithdrawalsRecordActivity extends CommActivity {
    private WithdrawalsNetInterface withdrawalsNetInterface;
    /**
     * The same list instance is handed to WithdrawalsRecordAdapter. Rows are therefore changed by
     * editing this list and then notifying the wrapper, never by replacing the list.
     */
    private List<WithdrawalsListItem> list;
    private WithdrawalsRecordAdapter adapter;
    /**
     * Wraps the adapter so that footerView can be added and removed. The RecyclerView is bound to
     * this wrapper, so change notifications must go through it.
     */
    private HeaderAndFooterWrapper wrapper;
    private View noneText;// 没有提现记录时显示
    private View footerView;
    private RecyclerView recyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * One request object is reused for every page. Its start index is rewritten before each call.
     */
    private GetWithdrawalsListRequestData data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_withdrawals_record);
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
        TextView tv_headbar = (TextView) findViewById(R.id.head_text);
        tv_headbar.setText("提现");
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noneText =findViewById(R.id.none_record);
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        // Inflated with no parent so that it can later be attached as a list footer by the
        // wrapper.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
    }

    @Override
    public void initData() {
        withdrawalsNetInterface = new CommRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),
                WithdrawalsNetInterface.class).create();
        list = new ArrayList<>();
        data = new GetWithdrawalsListRequestData();
        adapter = new WithdrawalsRecordAdapter(list, this);
        wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(wrapper);
    }

    @Override
    public void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Bottom means loading the next page and keeping the current rows. Top means
                // reloading from the start.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getWithdrawalsList(false);
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getWithdrawalsList(true);
                }

            }
        });
        // Posted to the view's queue so the spinner is switched on after the layout is attached,
        // to match the load started just below.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        getWithdrawalsList(true);
    }


    /**
     * doDelete selects a full reload from index 0, which clears the rows on success. Otherwise the
     * next page is appended. Every outcome, success or failure, ends by stopping the refresh
     * spinner.
     */
    private void getWithdrawalsList(final boolean doDelete) {
        if (doDelete) {
            data.setStartIdx(0);
        } else {
            if (list.size() == 0) {
                data.setStartIdx(0);
            } else {
                // The next page starts right after the rows already shown. With 20 rows held, the
                // request asks for 10 items from index 20.
                data.setStartIdx(list.size());
            }
        }
        data.setPageSize(10);
        // The request is made for the first user id returned by userDao.
        data.setUserId(Long.toString(userDao.getFirstUserId()));
        withdrawalsNetInterface.getWithdrawalsList(new JsonHttpEntity<>(
                        WithdrawalsRecordActivity.this, getString(R.string.id_getadlist), data, true),
                new CommCallback<GetWithdrawalsListResponseData>(WithdrawalsRecordActivity.this,
                        GetWithdrawalsListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          GetWithdrawalsListResponseData oRet) {
                        if (oRet != null) {
                            if (doDelete) {
                                // The old rows and the end-of-list footer are removed only once
                                // the fresh page has arrived, so a failed reload leaves the
                                // current list as it was.
                                list.clear();
                                wrapper.removeFootView();
                            }
                            list.addAll(oRet.getList());
                            wrapper.notifyDataSetChanged();
                            // With no more pages and no rows at all, the whole refresh layout is
                            // hidden and only the empty-record view shows.
                            if (!oRet.isHasMore() && list.isEmpty()) {
                                noneText.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            } else if (!oRet.isHasMore() && !list.isEmpty()) {
                                mSwipeRefreshLayout
                                        .setDirection(SwipyRefreshLayoutDirection.TOP);
                                wrapper.addFootView(footerView);
                            } else if (oRet.isHasMore()) {
                                mSwipeRefreshLayout
                                        .setDirection(SwipyRefreshLayoutDirection.BOTH);
                            }
                        }
                        // This runs even when the response body is null, so the spinner never
                        // stays on after a reply.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
