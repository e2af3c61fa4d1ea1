/*
 * Shows a pull-to-refresh list of series items for the label id and name passed in the launching
 * Intent, loading pages through HotNetInterface.getSeriesList. onCreate must run initView, then
 * initData, then initEvent, because getVideoList needs the views, network interface, adapter and
 * request object built before it. One shared list backs the adapter and also supplies the start
 * index of the next page. Tapping a row opens VideoDetailActivity_2_0 with that item.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.adapter.ChargedClassAdapter;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.data.SeriesRequestData;
import com.norvitor.adrnews.project.data.SeriesResponseData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.HotNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoSearchResultActivity extends CommActivity {

    /**
     * 视频列表
     */
    private RecyclerView recyclerView;
    /**
     * 下拉布局
     */
    private SwipyRefreshLayout swipyRefresh;

    private SeriesRequestData requestData;
    private HotNetInterface hotNetInterface;
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    private ChargedClassAdapter adapter;
    private List<SeriesItemData> list;
    private CalssifyBean calssify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCommContentView(R.layout.activity_video_search_result);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取界面控件
     */
    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.fragment_list_rv);
        swipyRefresh = (SwipyRefreshLayout) findViewById(R.id.swipyRefresh);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {

        hotNetInterface = new CommRestAdapter<>(VideoSearchResultActivity.this, HttpHelper.loadBaseHttpUrl(VideoSearchResultActivity.this), HotNetInterface.class).create();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        // getVideoList changes this instance in place rather than replacing it, then notifies the
        // adapter built from it.
        list = new ArrayList<>();
        adapter = new ChargedClassAdapter(VideoSearchResultActivity.this, list, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(VideoSearchResultActivity.this, VideoDetailActivity_2_0.class);
                // pos indexes the same list the adapter shows; the item is sent under the key
                // "Data" as a Serializable, so SeriesItemData must implement it.
                intent.putExtra("Data", (Serializable) list.get(pos));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);


        // 设置列表为可上拉和下拉
        swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // 添加设置下拉监听器
        swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // BOTTOM is a pull-up at the end of the list and appends the next page; TOP
                // restarts from index zero and replaces the rows.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) { // 如果是上拉加载更多
                    getVideoList(false);
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getVideoList(true);
                }
            }
        });

        // 显示首次加载的刷新状态
        swipyRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the view's queue so the spinner is turned on once the view is
                // attached; both getVideoList callbacks turn it off.
                swipyRefresh.setRefreshing(true);
            }
        });

        Intent intent = getIntent();
        // A missing labelId falls back to 0.
        long labelId = intent.getLongExtra("labelId", 0);
        String labelName = intent.getStringExtra("labelName");
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText(labelName);
        // Built once and reused; getVideoList changes only its start index before each call.
        requestData = new SeriesRequestData(userDao.getFirstUserId(), 0, labelId, "", 0, 6);


    }

    /**
     * 注册监听事件
     */
    @Override
    public void initEvent() {

        getVideoList(true);

    }

    /**
     * doDelete true is a refresh from index 0 that clears the old rows when the reply has items.
     * doDelete false continues from list.size(): with 12 rows loaded the request starts at 12. The
     * size-below-one branch gives the same 0 as list.size().
     */
    private void getVideoList(final boolean doDelete) {
        if (!doDelete) {
            if (list.size() < 1) {
                requestData.setStartIdx(0);
            } else {
                requestData.setStartIdx(list.size());
            }
        } else {
            requestData.setStartIdx(0);
        }
        hotNetInterface.getSeriesList(new JsonHttpEntity<>(this, getString(R.string.id_getSpecialInfo), requestData, true),
                new CommCallback<SeriesResponseData>(this, SeriesResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> headers, SeriesResponseData oRet) {
                        swipyRefresh.setVisibility(View.VISIBLE);
                        // A null or empty page leaves the rows untouched here; the empty refresh
                        // is handled below.
                        if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {

                        } else {
                            if (doDelete) {
                                list.clear();
                            }

                            list.addAll(oRet.getList());

                            adapter.notifyDataSetChanged();

                            if (list.size() > 0) {

                            }

                        }
                        // An empty, non-null reply to a refresh drops every row and hides the
                        // whole refreshable area; the VISIBLE call at the top of onSuccess shows
                        // it again on a later success.
                        if (oRet != null && oRet.getList() != null && oRet.getList().isEmpty() && doDelete) {
                            list.removeAll(list);
                            adapter.notifyDataSetChanged();
                            swipyRefresh.setVisibility(View.GONE);
                        }

                        // Only a load-more reply with hasMore false shows the notice.
                        if (oRet != null && !oRet.isHasMore() && !doDelete) {
                            showSnackBar(swipyRefresh, "没有更多视频");
                        }
                        swipyRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError error) {
                        // Nothing else changes, so the start index recomputed from list.size()
                        // makes the next pull ask for the same page.
                        swipyRefresh.setRefreshing(false);
                    }
                });
    }

}
