/*
 * Keeps one list of cooperation items that the adapter displays and every paged request appends
 * to, so the list's size also serves as the start position of the next request. A pull down
 * empties that list first, so loading restarts at zero, while a pull up asks for the rows after
 * those already held. The refresh mode is the other shared state: the last page switches it to
 * pull-down only, and the next pull down switches it back to both directions. initData must run
 * before initEvent, which attaches the adapter and sends the first request.
 */
package com.norvitor.adrnews.cooperation;

import com.norvitor.adrnews.project.adapter.CooperationAdapter;

import android.os.Bundle;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.CooperationListRequestData;
import com.norvitor.adrnews.project.data.CooperationListResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Lists cooperation entries in a pull-to-refresh list: filled on creation, reloaded by a pull
 * down, and a pull up adds the next page.
 */
public class CooperationListActivity extends CommActivity {

    private PullToRefreshListView cooperationListView;
    NorviTorProgressDialog progress;
    private HotNetInterface hotNetInterface;
    /**
     * Owned here and shared by reference with the adapter, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<CooperationListItem> cooperationList;
    private CooperationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_cooperation_list);
        NorviTorActionBar.genMiddleTitleActionBar(this, "医美供应商");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        cooperationListView = (PullToRefreshListView) findViewById(R.id.cooperation_listView);

        ListView actualListView = cooperationListView.getRefreshableView();
    }

    @Override
    public void initData() {
        hotNetInterface = new CommRestAdapter<HotNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), HotNetInterface.class).create();
        cooperationList=new ArrayList<>();
        adapter=new CooperationAdapter(this,cooperationList);


        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent() {

        // BOTH enables a pull down to reload and a pull up to fetch more, and the list can still
        // be scrolled while a request runs.
        cooperationListView.setMode(PullToRefreshBase.Mode.BOTH);
        cooperationListView.setScrollingWhileRefreshingEnabled(true);
        cooperationListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request makes cooperationList.size() 0, so the reload starts
                // from the first row; notifying at once empties the visible list while the request
                // runs.
                cooperationList.clear();
                adapter.notifyDataSetChanged();
                // Restores pull-up in case an earlier last page limited the list to
                // PULL_FROM_START.
                cooperationListView.setMode(PullToRefreshBase.Mode.BOTH);
                initHotCooperation();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: if the first load returned 20 rows, this request is sent with 20 as its
                // start, and the rows it returns are added after those 20.
                initHotCooperation();
            }
        });
        cooperationListView.setAdapter(adapter);
        // The first load runs with an empty list, so it starts at 0.
        initHotCooperation();
    }

    private void initHotCooperation() {

        progress.show();
        progress.setCancelable(true);

        // Each successful response is appended to cooperationList rather than replacing it, so
        // the request starts after the rows already held.
        hotNetInterface.getCooperationList(new JsonHttpEntity<>(this, getString(R.string.id_getShareList),
                        new CooperationListRequestData(cooperationList.size(), 100), true),
                new CommCallback<CooperationListResponseData>(this, CooperationListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, CooperationListResponseData oRet) {
                        progress.dismiss();
                        // Ends the pull indicator, whichever way the request was started.
                        cooperationListView.onRefreshComplete();

                        // A null or empty response leaves the rows and the refresh mode unchanged,
                        // so pull-up stays available and a later pull sends the same start again.
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            cooperationList.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();

                            // When the server reports no more rows, pull-up is turned off; only a
                            // pull down, which resets the mode to BOTH, can turn it back on.
                            if (!oRet.isHasMore()) {
                                cooperationListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                        // On failure the rows already shown are kept, and only the dialog and the
                        // pull indicator are closed.
                        cooperationListView.onRefreshComplete();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
