/*
 * Shows a vertically scrolling, pageable list of HotVideoItemData fetched through one of four
 * ChargeNetInterface calls, chosen by the flags of the launching intent. onCreate runs
 * initHeadBar, initView, initData and initEvent in that order, and initEvent depends on the views,
 * intent, interface and request object the earlier steps prepare. All four loaders share one
 * GetChargeVideoListRequestData and one item list. Each loader sets startIdx from the list size,
 * sends the request, and on success either replaces or extends the list before refreshing the
 * adapter. Pulling down reloads from the start, pulling up fetches the next page, and tapping an
 * item opens ChargedVideoDetailActivity for that item.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.norvitor.adrnews.project.adapter.ChargedDetailListAdapter;
import com.norvitor.adrnews.project.data.GetChargeVideoListRequestData;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.ChargeNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * userDao, showSnackBar and doNoNetwork are not declared here, so they are inherited from
 * CommActivity.
 */
public class ChargedAllVideoListActivity extends CommActivity {

    /**
     * Built in initData and shared by all four loaders, so it must exist before initEvent triggers
     * the first load.
     */
    private ChargeNetInterface chargeInterface;

    private UserIdHelper userIdHelper;

    /**
     * Handles both pull directions; the branch chosen in initEvent installs its listener, and
     * every loader callback stops its spinner on success and on failure.
     */
    private SwipyRefreshLayout swipyRefresh;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    /**
     * Kept from initData so that initEvent can read its flags and its "id" or "keyWord" extras.
     */
    private Intent intent;
    /**
     * The same list instance is given to the adapter, and its size doubles as the start index of
     * the next page, so items should enter it only through the loaders' success callbacks.
     */
    private List<HotVideoItemData> list;

    private RecyclerView.Adapter adapter;

    /**
     * One request object is reused for every call; the loaders rewrite startIdx before each send,
     * while user id, series id, keyword and page size are set once in initEvent.
     */
    private GetChargeVideoListRequestData requestData;

    private int positionCache;

    /**
     * Empty-result message view; only the search branch changes its text.
     */
    private TextView none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charged_all_video_list);

        userIdHelper = UserIdHelper.getInstance(this);

        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        // The back area closes this screen without passing a result.
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView head = (TextView) findViewById(R.id.head_text);
        // Placeholder title; initEvent replaces it for each recognised flag value and leaves it
        // for any other value.
        head.setText("系列视频");
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.fragment_list_rv);
        swipyRefresh = (SwipyRefreshLayout) findViewById(R.id.swipyRefresh);
        none = (TextView) findViewById(R.id.none);
    }

    @Override
    public void initData() {
        // The interface targets the base URL that HttpHelper loads for this context.
        chargeInterface = new CommRestAdapter<ChargeNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), ChargeNetInterface.class).create();
        intent = getIntent();
        requestData = new GetChargeVideoListRequestData();
    }

    @Override
    public void initEvent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Item changes never resize the RecyclerView itself, so fixed size lets it skip a relayout
        // when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list is created here, not in initData, so no loader may run before this point or it
        // would dereference a null list.
        list = new ArrayList<HotVideoItemData>();

        // Clicks arrive with the adapter position, which indexes directly into this list.
        adapter = new ChargedDetailListAdapter(this, list, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChargedAllVideoListActivity.this, ChargedVideoDetailActivity.class);
                // The cast needs HotVideoItemData to implement Serializable; otherwise it throws
                // ClassCastException at click time.
                intent.putExtra("data", (Serializable) list.get(position));
                positionCache = position;
                startActivityForResult(intent, 1);
            }
        });
        recyclerView.setAdapter(adapter);
        // Nothing is loaded yet, so this only binds the adapter to the empty list before the first
        // request fills it.
        adapter.notifyDataSetChanged();

        TextView head = (TextView) findViewById(R.id.head_text);
        // The intent flags choose which video list this screen loads
        switch (intent.getFlags()) {
            // Only flag values 291, 837, 564 and 1110 are handled; any other value sets no refresh
            // listener and starts no load, so the list stays empty. In this branch the series id
            // comes from the "id" extra, or 0 if it is missing, and pages hold ten items.
            case 291: {
                head.setText("系列视频");
                requestData.setUserId(userDao.getFirstUserId());
                requestData.setSeriesId(intent.getLongExtra("id", 0));
                requestData.setStartIdx(0);
                requestData.setPageSize(10);

                // BOTH enables the top pull (reload) and the bottom pull (next page) dispatched by
                // the listener below.
                swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
                swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        // A bottom pull passes false to append the next page; a top pull passes
                        // true to restart at index 0 and replace the items.
                        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                            getChargeSeriesDetail(false);
                        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                            getChargeSeriesDetail(true);
                        }
                    }
                });
                // The first page loads right away with doDelete true, so startIdx is 0 whatever
                // the list holds.
                getChargeSeriesDetail(true);
            }
            break;
            // This search branch sends the "keyWord" extra and, unlike the others, sets the text
            // of the empty-result view.
            case 837: {
                head.setText("搜索");
                none.setText("没有找到您要搜索的内容，请返回再次搜索");
                requestData.setUserId(userDao.getFirstUserId());
                requestData.setStartIdx(0);
                requestData.setPageSize(10);
                requestData.setKeyWord(intent.getStringExtra("keyWord"));

                swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
                swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                            getChargeSeriesDetailByParam(false);
                        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                            getChargeSeriesDetailByParam(true);
                        }
                    }
                });
                getChargeSeriesDetailByParam(true);
            }
            break;
            // This branch sends only the user id and paging fields, with no series id or keyword.
            case (564): {
                head.setText("全部视频");
                requestData.setUserId(userDao.getFirstUserId());
                requestData.setStartIdx(0);
                requestData.setPageSize(10);

                swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
                swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                            getChargeSeriesDetailAll(false);
                        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                            getChargeSeriesDetailAll(true);
                        }
                    }
                });
                getChargeSeriesDetailAll(true);
            }
            break;
            // This branch loads through getChargeVideoBuyRecordList with the same user id and
            // paging fields as the previous branch.
            case (1110): {
                head.setText("购买记录");
                requestData.setUserId(userDao.getFirstUserId());
                requestData.setStartIdx(0);
                requestData.setPageSize(10);

                swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
                swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                            getChargeVideoBuyRecordList(false);
                        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                            getChargeVideoBuyRecordList(true);
                        }
                    }
                });
                getChargeVideoBuyRecordList(true);
            }
            break;
        }
    }

    /**
     * Paging rule: a refresh or an empty list starts at 0; otherwise the next page starts at the
     * current item count. For example, with 20 items loaded and pageSize 10, a bottom pull
     * requests items from index 20 on. doDelete is final because the anonymous callback reads it.
     */
    private void getChargeSeriesDetailAll(final boolean doDelete) {
        if (!doDelete) {
            if (list.size() < 1) {
                requestData.setStartIdx(0);
            } else {
                requestData.setStartIdx(list.size());
            }
        } else {
            requestData.setStartIdx(0);
        }

        // Every loader wraps the shared request with the same id_getvideolist string resource and
        // the same true argument, and differs only in the interface method it calls.
        chargeInterface.getChargeSeriesDetailAll(new JsonHttpEntity<GetChargeVideoListRequestData>(this,
                        getString(R.string.id_getvideolist), requestData, true),
                new CommCallback<VideoSeriesDetailResponseData>(ChargedAllVideoListActivity.this,
                        VideoSeriesDetailResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, VideoSeriesDetailResponseData oRet) {
                        // A null response or an empty page leaves the list untouched. The snackbar
                        // shows only on a bottom pull when the server reports no more items, so an
                        // empty top refresh keeps the old items without any message.
                        if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
                            if (oRet != null && !oRet.isHasMore() && !doDelete) {
                                showSnackBar(swipyRefresh, "没有更多相关视频");
                            }
                        } else {
                            // Clearing happens only after a non-empty page arrives, so old items
                            // stay visible while the request runs and remain after a failed
                            // refresh.
                            if (doDelete) {
                                list.clear();
                            }
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                        }
                        // The spinner is stopped on both success paths, so a pull never leaves it
                        // running.
                        swipyRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        swipyRefresh.setRefreshing(false);
                        // Only error code 100 calls doNoNetwork; any other failure just stops the
                        // spinner and keeps the current list.
                        if (error == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    /**
     * Same paging and merge logic as getChargeSeriesDetailAll, but it calls getChargeSeriesDetail,
     * which the 291 branch uses after putting a series id into requestData.
     */
    private void getChargeSeriesDetail(final boolean doDelete) {
        if (!doDelete) {
            if (list.size() < 1) {
                requestData.setStartIdx(0);
            } else {
                requestData.setStartIdx(list.size());
            }
        } else {
            requestData.setStartIdx(0);
        }

        // The series id set once in initEvent is sent with every page, and only startIdx changes
        // between calls.
        chargeInterface.getChargeSeriesDetail(new JsonHttpEntity<GetChargeVideoListRequestData>(this,
                        getString(R.string.id_getvideolist), requestData, true),
                new CommCallback<VideoSeriesDetailResponseData>(ChargedAllVideoListActivity.this,
                        VideoSeriesDetailResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, VideoSeriesDetailResponseData oRet) {
                        if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
                            if (oRet != null && !oRet.isHasMore() && !doDelete) {
                                showSnackBar(swipyRefresh, "没有更多相关视频");
                            }
                        } else {
                            if (doDelete) {
                                list.clear();
                            }
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                        }
                        swipyRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        swipyRefresh.setRefreshing(false);
                        if (error == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    /**
     * Same paging and merge logic, through getChargeSeriesDetailByParam, which the 837 branch uses
     * with the keyword stored in requestData.
     */
    private void getChargeSeriesDetailByParam(final boolean doDelete) {
        if (!doDelete) {
            if (list.size() < 1) {
                requestData.setStartIdx(0);
            } else {
                requestData.setStartIdx(list.size());
            }
        } else {
            requestData.setStartIdx(0);
        }

        // With this call's paging rule, a search with 10 results loaded sends startIdx 10 on a
        // bottom pull and 0 on a top pull.
        chargeInterface.getChargeSeriesDetailByParam(new JsonHttpEntity<GetChargeVideoListRequestData>(this,
                        getString(R.string.id_getvideolist), requestData, true),
                new CommCallback<VideoSeriesDetailResponseData>(ChargedAllVideoListActivity.this,
                        VideoSeriesDetailResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, VideoSeriesDetailResponseData oRet) {
                        if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
                            if (oRet != null && !oRet.isHasMore() && !doDelete) {
                                showSnackBar(swipyRefresh, "没有更多相关视频");
                            }
                        } else {
                            if (doDelete) {
                                list.clear();
                            }
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                        }
                        swipyRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        swipyRefresh.setRefreshing(false);
                        if (error == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    /**
     * Same paging and merge logic, through getChargeVideoBuyRecordList, which the 1110 branch uses
     * with only the user id and paging fields set.
     */
    private void getChargeVideoBuyRecordList(final boolean doDelete) {
        if (!doDelete) {
            if (list.size() < 1) {
                requestData.setStartIdx(0);
            } else {
                requestData.setStartIdx(list.size());
            }
        } else {
            requestData.setStartIdx(0);
        }

        chargeInterface.getChargeVideoBuyRecordList(new JsonHttpEntity<GetChargeVideoListRequestData>(this,
                        getString(R.string.id_getvideolist), requestData, true),
                new CommCallback<VideoSeriesDetailResponseData>(ChargedAllVideoListActivity.this,
                        VideoSeriesDetailResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, VideoSeriesDetailResponseData oRet) {
                        if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
                            if (oRet != null && !oRet.isHasMore() && !doDelete) {
                                // The snackbar anchors to the refresh layout, so it appears over
                                // the list area of this screen.
                                showSnackBar(swipyRefresh, "没有更多相关视频");
                            }
                        } else {
                            if (doDelete) {
                                list.clear();
                            }
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                        }
                        swipyRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        swipyRefresh.setRefreshing(false);
                        if (error == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    /**
     * Returning from the detail screen only forwards to super; the list is not reloaded, so it
     * keeps whatever it held before the item was opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
