/*
 * Shows a two-column grid of micro videos that loads 10 at a time, reloads on a top pull, appends
 * on a bottom pull, and opens a detail screen for a tapped video. onCreate runs initView, initData
 * and initEvent in that order: initData builds the list, the adapter and one reusable request, and
 * initEvent wires them to the RecyclerView and fires the first load. getMicroVideoList shares two
 * pieces of state with its callbacks. b_loding keeps a second append from starting while one is
 * pending, and requestGen lets a reply be dropped once a newer replacing load has begun.
 * SpacesItemDecoration spaces the grid cells.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.norvitor.adrnews.project.adapter.MicroVideoListAdapter_2_0;
import com.norvitor.adrnews.project.data.MicroVideoItemData;
import com.norvitor.adrnews.project.data.MicroVideoListRequestData;
import com.norvitor.adrnews.project.data.MicroVideoListResponseData;
import com.norvitor.adrnews.project.net.MicroVideoListNetInterface;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MicroVideoListActivity_2_0 extends CommActivity {

    private RecyclerView recyclerView;
    private List<MicroVideoItemData> list;
    private MicroVideoListAdapter_2_0 adapter;
    private MicroVideoListNetInterface microVideoListNetInterface;
    /**
     * Built once with the first user id and reused for every page; only its start index is changed
     * afterwards.
     */
    private MicroVideoListRequestData request;
    private SwipyRefreshLayout swipy;
    /**
     * Set when a bottom pull starts an append and cleared by either callback; top reloads neither
     * check nor set it.
     */
    private boolean b_loding = false;
    /**
     * Counts replacing loads; each success callback compares it with the value captured when its
     * request was sent.
     */
    private int requestGen = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setCommContentView(R.layout.activity_microvideo_list_2_0);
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
        head_text.setText("爱美e频道");
        ImageView headLogo = (ImageView) findViewById(R.id.headLogo);
        headLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        swipy = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    }

    @Override
    public void initData() {
        microVideoListNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), MicroVideoListNetInterface.class).create();
        RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(MicroVideoListActivity_2_0.this, MicroVideoDetailActivity_2_0.class);
                // The item is passed whole as a Serializable extra, so this cast succeeds only if
                // MicroVideoItemData implements Serializable.
                intent.putExtra("Data", (Serializable) list.get(position));
                startActivity(intent);
            }
        };
        list = new ArrayList<>();
        adapter = new MicroVideoListAdapter_2_0(list, itemClickListener,this);
        request = new MicroVideoListRequestData(userIdHelper.getFirstUserId(),0,10);
    }

    @Override
    public void initEvent() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        //分割线
        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
        recyclerView.addItemDecoration(decoration);

        swipy.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // Ignores a bottom pull while an append is still pending, so the same offset
                    // is not requested twice.
                    if (!b_loding) {
                        b_loding = true;
                        getMicroVideoList(request, false);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // Top reloads are not gated by b_loding; the generation check discards older
                    // replies instead.
                    getMicroVideoList(request, true);
                }
            }
        });

        getMicroVideoList(request, true);
    }


    /**
     * An append asks for the page starting at list.size(), and a replace asks for index 0 and
     * bumps requestGen. Example: with 30 videos shown, an append sends start index 30; if a top
     * pull happens before it returns, requestGen moves on and the append's reply is ignored.
     */
    protected void getMicroVideoList(MicroVideoListRequestData request, final boolean doDelete) {

        if (!doDelete) {
            if (list.size() < 1)
                request.setStartIdx(0);
            else
                request.setStartIdx(list.size());
        } else {
            request.setStartIdx(0);
            requestGen++;
        }
        // Captured for each call so the callback can tell whether a newer reload started after
        // this request.
        final int gen = requestGen;

        microVideoListNetInterface.getMicroblogList(new JsonHttpEntity<MicroVideoListRequestData>(MicroVideoListActivity_2_0.this, getString(R.string.id_getShareList), request, true), new CommCallback<MicroVideoListResponseData>(MicroVideoListActivity_2_0.this, MicroVideoListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroVideoListResponseData oRet) {
                // A stale reply returns without resetting the spinner or b_loding; the newer
                // request's callback does that.
                if (gen != requestGen) {
                    return;
                }
                // Only a non-empty page changes the list, so an empty reply to a top reload leaves
                // the current items shown.
                if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                    if (doDelete)
                        list.clear();
                    list.addAll(oRet.getList());
                    adapter.notifyDataSetChanged();
                }else if (oRet != null && !oRet.isHasMore() && !doDelete) {
                    showSnackBar(swipy, "没有更多内容了");
                }else if(oRet != null && oRet.getList() != null && oRet.getList().isEmpty()&&!doDelete)
                {
                    showSnackBar(swipy, "没有更多内容了");
                }
                swipy.setRefreshing(false);
                b_loding = false;
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // Failure replies skip the generation check, so any failure stops the spinner and
                // clears b_loding.
                swipy.setRefreshing(false);
                b_loding = false;
            }
        });

    }

    /**
     * Spaces a two-column grid by adapter position: even positions are the left column and odd
     * positions the right.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0 and 1 form the first row and get a double top gap; later rows get no top
            // offset.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                outRect.top = space * 2;
            }

            // With space 8, a left cell gets left 16 and right 8, and a right cell left 8 and
            // right 16. The outer edges are therefore 16 and the gap between the columns is 8 + 8
            // = 16.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = space;
                outRect.left = space * 2;
            } else {
                outRect.right = space * 2;
                outRect.left = space;
            }
        }
    }
}
