/*
 * Loads and pages microblog items for one label, in one of two modes picked from the launching
 * intent. A "labelName" extra runs the exact query getMicroblogList with the "labelId" extra;
 * otherwise a "labelText" extra runs getShareListByFuzzy with that text. Both modes share one
 * request object. Its start index resets to 0 on a pull-down refresh and moves to the current list
 * size on a pull-up load, and results go into the list that backs the RecyclerView adapter.
 * Tapping an item opens MicroblogDetailActivity, and the result it returns updates or removes that
 * row in place.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.ui.swipyrefreshlayout.VerSwipyRefreshLayout;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.adapter.MicroblogAdapter_2_0;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

//微博搜索结果
public class MicroblogSearchResult extends CommActivity {

    private RecyclerView microRecylerView;
    private MicroblogAdapter_2_0 adapter;
    /**
     * Backing list shared with the adapter by reference; each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<MicroblogItemData> list;
    private NorviTorProgressDialog progress;
    /**
     * Built once in initData and reused for every page; afterwards only its start index and flag
     * change.
     */
    private MicroblogListRequestData request;
    private UserIdHelper userIdHelper;
    private boolean isFirst = true;
    /**
     * Time value from the latest non-empty response, handed on to the adapter.
     */
    private String date_time;

    private VerSwipyRefreshLayout mSwipeRefreshLayout;

    private View footView;
    private MicroblogNetInterface microblogListNetInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_microblog_search_result_2_0);
        initView();
        initData();
        initEvent();
    }

    /**
     * Sets the title to the label and wires the back area, which finishes the screen and hides the
     * keyboard only when a decor view exists.
     */
    private void initHeadBar(String labelName) {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MicroblogSearchResult.this.finish();
                View view = getWindow().peekDecorView();//隐藏键盘
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) MicroblogSearchResult.this.getSystemService(MicroblogSearchResult.this.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText(labelName);
    }

    @Override
    public void initView() {
        microRecylerView = (RecyclerView) findViewById(R.id.microblog_list);
        footView = LayoutInflater.from(this).inflate(R.layout.view_foot_view, null);
        mSwipeRefreshLayout = (VerSwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    }

    @Override
    public void initData() {
        userIdHelper = UserIdHelper.getInstance(this);
        microblogListNetInterface = new CommRestAdapter<MicroblogNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                MicroblogNetInterface.class).create();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, as in a text search.
        Long labelId = intent.getLongExtra("labelId", 0);
        String labelName = intent.getStringExtra("labelName");
        String labelText = intent.getStringExtra("labelText");
        list = new ArrayList<>();
        adapter = new MicroblogAdapter_2_0(list, this, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MicroblogSearchResult.this, MicroblogDetailActivity.class);
                // The item is passed whole as a Serializable, along with its position, so the
                // detail screen can report back which row to change.
                intent.putExtra("microblogItemData", (Serializable) list.get(position));
                intent.putExtra("position", position);
                intent.putExtra("flag", "");
                // Request code 3; onActivityResult below switches on the result code, not on this
                // value.
                startActivityForResult(intent, 3);
            }
        });
        microRecylerView.setLayoutManager(new LinearLayoutManager(this));
        microRecylerView.setHasFixedSize(true);
        microRecylerView.setAdapter(adapter);
        // labelName takes priority when both extras exist; if neither exists, request stays null
        // and no query starts.
        if (labelName != null) {
            //微博标签详情
            initHeadBar(labelName);
            // Starts at index 0, with 10 as the second constructor argument and the first user id
            // from userDao.
            request = new MicroblogListRequestData(0, 10, labelId, userDao.getFirstUserId());
            request.setFlag("0");
            // Passing false appends the first page to the still-empty list.
            initShareList(false);
        } else if (labelText != null) {
            //搜索微博标签
            initHeadBar(labelText);
            request = new MicroblogListRequestData(0, 10, labelText, userDao.getFirstUserId());
            request.setFlag("0");
            initShareByFuzzy(false);
        }
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent() {
        // Posting defers setRefreshing(true) until the layout is attached, so the spinner shows
        // during the initial query; each callback turns it off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {//向下拉刷新
                    request.setFlag("0");
                    // The mode is re-read from the intent on every pull rather than kept in a
                    // field.
                    if (getIntent().getStringExtra("labelName") != null) {
                        initShareList(true);
                    } else if (getIntent().getStringExtra("labelText") != null) {
                        initShareByFuzzy(true);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {//向上拉加载更多
                    request.setFlag("0");
                    if (getIntent().getStringExtra("labelName") != null) {
                        // Passing false keeps the current items and asks for the page starting at
                        // list.size().
                        initShareList(false);
                    } else if (getIntent().getStringExtra("labelText") != null) {
                        initShareByFuzzy(false);
                    }
                }
            }
        });
    }

    /**
     * 微博标签里的精确查询
     */
    private void initShareList(final boolean doDelete) {
        request.setFlag("0");
        // With 20 items loaded, a pull-up sets start index 20; a refresh sets 0 whatever the size.
        if (!doDelete) {
            if (list.size() < 1) {
                request.setStartIdx(0);
            } else {
                request.setStartIdx(list.size());
            }
        } else {
            request.setStartIdx(0);
        }
        microblogListNetInterface.getMicroblogList(new JsonHttpEntity<>(this, "病例讨论吧", request, true), new CommCallback<MicroblogListResponseData>(this, MicroblogListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogListResponseData oRet) {
                isFirst = false;
                if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                    // Old items are dropped only when a refresh brings new ones, so an empty
                    // refresh result leaves the previous list on screen.
                    if (doDelete) {
                        list.removeAll(list);
                    }
                    list.addAll(oRet.getList());
                    date_time = oRet.getTime();
                    adapter.setDate_time(date_time);
                    adapter.notifyDataSetChanged();
                }
                // The whole list is hidden when nothing is loaded and the response is missing or
                // reports no more items.
                if (list.isEmpty() && (oRet == null || !oRet.isHasMore())) {//没有数据
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
                // Only a pull-up that returns nothing shows the no-more message; an empty refresh
                // stays silent.
                if ((oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) && !doDelete) {
                    showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // The spinner is stopped before the network check, so it does not stay on after a
                // failure.
                mSwipeRefreshLayout.setRefreshing(false);
                isFirst = false;
                // When NetUtils reports no connection, doNoNetwork takes over; other failures only
                // stop the spinner here.
                if (!NetUtils.getNetState(MicroblogSearchResult.this)) {
                    doNoNetwork();
                } else if (responseHeader != null && !"".equals(responseHeader)) {

                }
            }
        });
    }

    /**
     * 微博搜索微博标签的模糊查询
     */
    private void initShareByFuzzy(final boolean doDelete) {
        // Uses the same start-index rule as initShareList but leaves the flag untouched; every
        // setFlag call in this class sets it to "0".
        if (!doDelete) {
            if (list.size() < 1) {
                request.setStartIdx(0);
            } else {
                request.setStartIdx(list.size());
            }
        } else {
            request.setStartIdx(0);
        }
        microblogListNetInterface.getShareListByFuzzy(new JsonHttpEntity<>(this, "病例讨论吧", request, true), new CommCallback<MicroblogListResponseData>(this, MicroblogListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogListResponseData oRet) {
                isFirst = false;
                if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                    if (doDelete) {
                        list.removeAll(list);
                    }
                    list.addAll(oRet.getList());
                    date_time = oRet.getTime();
                    adapter.setDate_time(date_time);
                    adapter.notifyDataSetChanged();
                }
                // Unlike the exact mode, the empty state here depends on whether the response
                // carried items, not on its has-more value.
                if (list.isEmpty() && (oRet == null || oRet.getList() == null || oRet.getList().isEmpty())) {//没有数据
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
                // The no-more message appears once items are shown and the server reports no
                // further pages, so it can fire on the same call that loaded the last page.
                if (!list.isEmpty() && oRet != null && !oRet.isHasMore()) {
                    showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                mSwipeRefreshLayout.setRefreshing(false);
                isFirst = false;
                if (!NetUtils.getNetState(MicroblogSearchResult.this)) {
                    doNoNetwork();
                } else if (responseHeader != null && !"".equals(responseHeader)) {

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code set by the detail screen: 3 updates a row's counts, and 4
        // deletes the row.
        switch (resultCode) {
            case 3:
                int position = data.getIntExtra("position", 0);
                int myReplyCount = data.getIntExtra("myReplyCount", 0);
                Long ss_share = data.getLongExtra("ss_share", 0);
                boolean void_Praise = data.getBooleanExtra("void_Praise", false);
                // The interactive list is emptied and refilled with myReplyCount blank items, so
                // only its size carries the reply count; with myReplyCount 2 the row ends with two
                // empty entries.
                list.get(position).getInteractiveList().removeAll(list.get(position).getInteractiveList());
                for (int i = 0; i < myReplyCount; i++) {
                    list.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
                }
                //点赞
                list.get(position).setAgreecount(ss_share);
                // The agree flag is only set here, never cleared, so a false void_Praise leaves
                // the previous flag.
                if (void_Praise) {
                    list.get(position).setAgreeFlag("已点赞");
                }
                adapter.notifyDataSetChanged();
                break;
            case 4:
                int position2 = data.getIntExtra("position", 0);
                // Removes by index, shifting each later row up by one.
                list.remove(position2);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        // A retry reruns the active mode's query from index 0 and replaces the list.
        if (getIntent().getStringExtra("labelName") != null) {
            initShareList(true);
        } else if (getIntent().getStringExtra("labelText") != null) {
            initShareByFuzzy(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page pause and resume are reported to StatService in step with the activity lifecycle.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
