/*
 * Shows a paged feed in a two-column staggered grid, loaded through
 * MedicineNetInterface.getshowList. Pulling down reloads from the start, and pulling up appends
 * the next page of ten. Every load goes through getList, which keeps the start index, the loadGen
 * counter and the shared list in step, so an append answered after a newer reload is dropped. The
 * server's hasMore flag decides whether the bottom pull stays enabled and, through is_down,
 * whether the scroll listener shows an end-of-content snackbar.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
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
import com.norvitor.adrnews.project.adapter.MedicineListAdapter;
import com.norvitor.adrnews.project.data.MedicaineList;
import com.norvitor.adrnews.project.data.MedicineListRequestData;
import com.norvitor.adrnews.project.data.MedicineListResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.MedicineNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MedicineListActivity extends CommActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance does not wipe a newer one's handle.
     */
    public static MedicineListActivity intancts;
    private Context context;
    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private MedicineNetInterface medicineNetInterface;
    private MedicineListRequestData requestData;
    private List<MedicaineList> list;
    private int loadGen=0;

    MedicineListAdapter adapter;
    /**
     * down_first is true while no bottom-pull load is waiting. It is set false when one starts and
     * back to true by either callback, so repeated bottom pulls during a request send no duplicate
     * page requests.
     */
    private Boolean down_first=true;
    private Boolean is_down=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_medicine_list);
        intancts=this;
        context = this;
        initHeadBar();
        // initData must run before initView: it creates list, and initView passes that object to
        // the adapter, which would otherwise receive null.
        initData();
        initView();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicineListActivity.this.finish();
            }
        });
        ImageButton imageShareImageView = (ImageButton) findViewById(R.id.image_send);
        imageShareImageView.setVisibility(View.VISIBLE);
        imageShareImageView.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MedicineSendActivity.class);
                startActivity(intent);
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("美医秀");
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(MedicineListActivity.this,MedicineDetailActivity.class);
                // The tapped item goes as a Serializable extra, with its index under "num", and
                // the screen is started with request code 1001. onActivityResult only delegates to
                // super.
                intent.putExtra("data",(Serializable)list.get(position));
                intent.putExtra("num",position);
                startActivityForResult(intent, 1001);
            }
        };
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MedicineListAdapter(list, itemClickListener, this);
        mRecyclerView.setAdapter(adapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(new MyOnScrollListener());
    }


    @Override
    public void initData() {
        medicineNetInterface = new CommRestAdapter<MedicineNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MedicineNetInterface.class).create();
        requestData = new MedicineListRequestData();
        requestData.setPageSize(10);
        requestData.setUserid(UserIdHelper.getInstance(this).getFirstUserId());
        list=new ArrayList<>();
    }

    @Override
    public void initEvent() {
        // Queued on the view so the spinner turns on after the current setup finishes; the first
        // load starts at the end of this method.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Bottom pulls append only when down_first shows no append is in flight. Top pulls
                // always reload and restore both directions, because an earlier last page may have
                // limited the layout to TOP.
                if (direction==SwipyRefreshLayoutDirection.BOTTOM){
                    if (down_first){
                        down_first=false;
                        getList(false);
                    }

                }else if (direction==SwipyRefreshLayoutDirection.TOP){
                    getList(true);
                    mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                }
            }
        });
        // onResume also calls getList(true) when the activity first appears, so two reloads are
        // sent; both replace the list, and the later response wins.
        getList(true);
    }
    /* 返回数组中的最大元素 */
    private int getMaxElem(int[] arr) {
        // Each entry is one span's last visible position; for [7, 8] the result is 8. An empty
        // array gives Integer.MIN_VALUE.
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; ++i) {
            if (arr[i] > maxVal) {
                maxVal = arr[i];
            }
        }
        return maxVal;
    }
    /**
     * doDelete true reloads from index 0 and bumps loadGen; false appends from the current list
     * size. For example, with 20 items shown, an append asks for ten items from index 20. An empty
     * list gives 0 either way.
     */
    private void getList(final boolean doDelete){
        if (doDelete==false){
            if (list.size()<1){
                requestData.setStartIdx(0);
            }else {
                requestData.setStartIdx(list.size());
            }
        }else {
            requestData.setStartIdx(0);
            loadGen++;
        }
        // The generation at send time, compared in onSuccess to detect a reload that started
        // later.
        final int gen=loadGen;
        medicineNetInterface.getshowList(new JsonHttpEntity<MedicineListRequestData>(context,"发送医美秀", requestData, true), new CommCallback<MedicineListResponseData>(context, MedicineListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MedicineListResponseData oRet) {
                // Reloads are always applied; an append is applied only if loadGen is unchanged
                // since it was sent. A null body or null list changes nothing.
                if (oRet!=null&&oRet.getList()!=null&&(doDelete||gen==loadGen)){
                    if (doDelete){
                        // The adapter was built with this list object, so it is emptied in place
                        // rather than replaced.
                        list.removeAll(list);
                        is_down=true;
                    }
                    list.addAll(oRet.getList());
                    adapter.notifyDataSetChanged();
                    // With no more pages, only pull-down stays enabled and is_down lets the scroll
                    // listener show the end message.
                    if (oRet.isHasMore()==false){
                        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                        is_down=false;
                    }else {
                        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                        is_down=true;
                    }
                }
                // Runs even for dropped responses, so the spinner always stops and bottom pulls
                // are re-enabled.
                mSwipeRefreshLayout.setRefreshing(false);
                down_first=true;
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // Error code 100 goes to doNoNetwork; every failure also stops the spinner and
                // frees the bottom-pull guard.
                if (error == 100) {
                    doNoNetwork();
                }
                down_first=true;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class MyOnScrollListener extends RecyclerView.OnScrollListener {
        private String page;
        /**
         * Set by the most recent onScrolled: true only for a downward scroll (dy > 0). The
         * snackbar needs it, so reaching the bottom by an upward fling shows nothing.
         */
        boolean isSlidingToLast = false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //获取最后一个可见view的位置
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                // The largest span position is checked against the final adapter index; with 20
                // items, a value of 19 means the bottom is visible.
                int lastItemPosition = getMaxElem(lastPositions);
                //获取总view的数
                int sumItemCount = layoutManager.getItemCount();
                // 判断是否滚动到底部
                if (lastItemPosition == sumItemCount - 1 && isSlidingToLast) {
                    //没有更多数据时提示
                    if (is_down==false){
                        showSnackBar(mRecyclerView,"没有更多内容了");
                    }
                }
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy>0 表示向下滑动
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after the send or
        // detail screen closes. The list goes back to its first page and any appended pages are
        // dropped.
        getList(true);
    }
    @Override
    protected void onDestroy() {
        if (intancts==this){
            intancts=null;
        }
        super.onDestroy();
    }
}
