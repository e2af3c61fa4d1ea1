/*
 * Shows a paged list of expert-lounge items that grows by offset. getHallList fills one reused
 * ReceiveListRequestData, with start index 0 for a refresh or the current list size for a
 * load-more. Its callback either replaces or appends to receiveList, the list the adapter reads
 * from. Pulling down refreshes, and pulling up loads the next 10 while b_loding blocks overlapping
 * load-mores. Once the server says there is no more, bottom pulls are disabled until the next
 * refresh. Tapping a row opens HallDetailActivity, and on return that row's click count is raised
 * by one locally.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

//专家会客厅列表页
public class HallListActivity extends CommActivity{
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private ReceiveListRequestData receiveListRequestData;
    private ListView myList;
    private List<ReceiveListItemData> receiveList;
    private HotNetInterface hotNetInterface;
    /**
     * True while more pages may exist. It is cleared when a response reports no more, and only a
     * non-empty refresh sets it back. It gates the end-of-list snackbar.
     */
    private boolean isdown = true;
    private HallListAdapter_2_0 hallListAdapter20;
    private static final int pageSize = 10;
    /**
     * Bottom-pull guard: false while a load-more is in flight, and set back to true by either
     * callback. Top refreshes ignore it.
     */
    boolean b_loding = true;
    /**
     * Lets the end-of-list snackbar show once per arrival at the bottom; scrolling away from the
     * bottom re-arms it.
     */
    private boolean last_number = true;
    /**
     * Index of the row last opened, read back in onActivityResult.
     */
    private int position;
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
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("专家会客厅");
        View search = findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(HallSearchActivity.class);
            }
        });
    }
    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        myList = (ListView) findViewById(R.id.hallList);
    }

    @Override
    public void initData() {
        hotNetInterface = new CommRestAdapter<HotNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), HotNetInterface.class).create();
        receiveListRequestData = new ReceiveListRequestData();
        receiveList = new ArrayList<>();
        // The adapter holds this same list instance, so later changes only need
        // notifyDataSetChanged.
        hallListAdapter20 = new HallListAdapter_2_0(getApplicationContext(),receiveList);
        myList.setAdapter(hallListAdapter20);
    }

    @Override
    public void initEvent() {
        //为SwipyRefreshLayout设置监听事件
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // The posted call shows the spinner for the first load started at the end of initEvent;
        // that load's callback hides it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                //这里的mSwipeRefreshLayout已经初始化完成，所以可以直接调用setRefreshing方法
                mSwipeRefreshLayout.setRefreshing(true);

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (b_loding) {
                        b_loding = false;
                        getHallList(false, false);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // Re-enables bottom pulls in case a previous last page restricted the layout
                    // to TOP.
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    getHallList(true,false);
                }
            }
        });

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HallListActivity.this, HallDetailActivity.class);
                //Serializable 可以序列化
                intent.putExtra("receiveList", (Serializable) receiveList.get(position));
                // Stored before starting so onActivityResult, matching request code 291, knows
                // which row to update.
                HallListActivity.this.position = position;
                startActivityForResult(intent,291);

            }
        });

        myList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //获取最后一个可见的ItemPosition
                        if (myList.getLastVisiblePosition() == (myList.getCount() - 1)) {
                            Log.e("myListView", "底" + "---" + 0);
                            // Only once no more pages exist, and only once per reach of the
                            // bottom, e.g. scrolling back up and down again shows it a second
                            // time.
                            if (!isdown && last_number) {
                                last_number = false;
                                showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                            }

                        } else {
                            last_number = true;
                        }
                        if (myList.getFirstVisiblePosition() == 0) {
                            Log.e("myListView", "顶" + "---" + 0);
                        }
                        break;
                    default:
                        break;
                }


            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {

            }
        });
        // Initial load in refresh mode; this is the only call where a failure with code 100 shows
        // the no-network state.
        getHallList(true,true);
    }

    /**
     * Start index is 0 for a refresh and the current row count otherwise. With 20 rows loaded, a
     * bottom pull asks for startIdx 20 and pageSize 10, and a top pull asks for 0. The keyword is
     * always empty.
     */
    private void getHallList(boolean doDelete , boolean showNoNetwork){
        if (!doDelete) {
            if (receiveList.size() < 1) {
                receiveListRequestData.setStartIdx(0);
            } else {
                receiveListRequestData.setStartIdx(receiveList.size());
            }
        }else{
            receiveListRequestData.setStartIdx(0);
        }
        receiveListRequestData.setPageSize(pageSize);
        receiveListRequestData.setKeyword("");


        hotNetInterface
                .getReceiveList(new JsonHttpEntity<ReceiveListRequestData>(this, getString(R.string.id_getShareList),
                                receiveListRequestData, true),
                        new CommCallback<ReceiveListResponseData>(HallListActivity.this, ReceiveListResponseData.class) {

                            @Override
                            public void onSuccess(int statusCode, List<Header> headers, ReceiveListResponseData oRet) {

                                if (oRet != null) {
                                    // Only a non-empty page changes the list, so a refresh that
                                    // returns nothing leaves the old rows on screen.
                                    if (oRet.getReceiveList() != null && !oRet.getReceiveList().isEmpty()) {
                                        if (doDelete) {
                                            // Removing the list's own elements empties it, keeping
                                            // the instance the adapter holds.
                                            receiveList.removeAll(receiveList);
                                            isdown = true;
                                            last_number = true;
                                        }
                                        receiveList.addAll(oRet.getReceiveList());
                                        hallListAdapter20.notifyDataSetChanged();
                                    }
                                    // Checked even for an empty page, so the last page both
                                    // appends its rows and leaves only top pulls allowed.
                                    if (!oRet.isHasMore()) {

                                        isdown = false;
                                        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                                    }
                                }
                                // Runs for every success, including a null body, so the spinner
                                // stops and bottom pulls are re-armed.
                                mSwipeRefreshLayout.setRefreshing(false);
                                b_loding = true;
                            }

                            @Override
                            public void onFailure(int error, JsonHttpHeader responseHeader,
                                                  Throwable t, RetrofitError retrofitError) {
                                b_loding = true;
                                mSwipeRefreshLayout.setRefreshing(false);
                                // Later refreshes and load-mores pass false, so their network
                                // failures only stop the spinner.
                                if (error == 100 && showNoNetwork) {
                                    doNoNetwork();
                                }
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with request code 291 adds one to the opened row's click count, whatever
        // resultCode is. A row showing 12 shows 13 without reloading. Only an empty list is
        // skipped.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 291:
                if (receiveList != null && !receiveList.isEmpty()){
                    receiveList.get(position).setcClickcount(receiveList.get(position).getcClickcount() + 1);
                    hallListAdapter20.notifyDataSetChanged();
                }
                break;
        }
    }
}
