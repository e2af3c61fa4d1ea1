/*
 * Lists the micro videos of one category, passed in as classifyId, in a two-column grid that
 * reloads on a top pull, appends 10 more on a bottom pull and can be narrowed by a search keyword.
 * onCreate runs initView, initData and initEvent in order. initData reads the category from the
 * launching intent into one reusable request, and initEvent wires the adapter, grid and listeners
 * before the first load. getMicroVideoList rewrites the request's start index. Its callbacks share
 * b_loding and requestGen with the refresh listener to block overlapping appends and to drop
 * replies overtaken by a newer reload. A keyword from the search screen arrives in
 * onActivityResult and triggers a fresh load.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MicroVideoListByClassifyActivity extends CommActivity {
    private RecyclerView recyclerView;
    private List<MicroVideoItemData> list;
    private MicroVideoListAdapter_2_0 adapter;
    private MicroVideoListNetInterface microVideoListNetInterface;
    private MicroVideoListRequestData request;
    private SwipyRefreshLayout swipy;
    /**
     * True while a bottom-pull append is pending; cleared by either callback.
     */
    private boolean b_loding = false;
    /**
     * Bumped on each replacing load; a success reply carrying an older value is ignored.
     */
    private int requestGen = 0;
    private LinearLayout go_search;
    /**
     * Shown only when the category has no videos after a load and the server reports no more.
     */
    private TextView none_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Shares its layout with MicroVideoListActivity_2_0; this screen also looks up go_search
        // and none_text in it.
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
        go_search = (LinearLayout) findViewById(R.id.go_search);
        none_text =(TextView)findViewById(R.id.none_text);
    }

    @Override
    public void initData() {
        Intent intent =getIntent();
        microVideoListNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), MicroVideoListNetInterface.class).create();
        RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(MicroVideoListByClassifyActivity.this, MicroVideoDetailActivity_2_0.class);
                // The item is passed whole as a Serializable extra, so the cast succeeds only if
                // MicroVideoItemData implements Serializable.
                intent.putExtra("Data", (Serializable) list.get(position));
                startActivity(intent);
            }
        };
        list = new ArrayList<>();
        adapter = new MicroVideoListAdapter_2_0(list, itemClickListener, this);
        request = new MicroVideoListRequestData();
        // Category id from MicroVideoClassifyActivity; 0 is used when the extra is absent.
        request.setClassifyId(intent.getLongExtra("classifyId",0L));
        request.setStartIdx(0);
        request.setPageSize(10);
        // The keyword starts empty and is replaced by the search result in onActivityResult; the
        // category id stays fixed for the screen's life.
        request.setKeyWord("");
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
                    // Ignores a bottom pull while an append is pending, so the same offset is not
                    // requested twice.
                    if (!b_loding) {
                        b_loding = true;
                        getMicroVideoList(false);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // Top reloads are not gated by b_loding; the generation check handles overlap
                    // instead.
                    getMicroVideoList(true);
                }
            }
        });

        go_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MicroVideoListByClassifyActivity.this, MicroVideoSearchActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        getMicroVideoList(true);
    }


    /**
     * An append sends the current list size as the start index, and a replace sends 0 and bumps
     * requestGen. Example: with 10 videos shown, a bottom pull sends start index 10. A top pull or
     * a new keyword sends 0, and any reply still pending from before is dropped on success.
     */
    protected void getMicroVideoList(final boolean doDelete) {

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

        microVideoListNetInterface.getMicroVideoListByClassify(new JsonHttpEntity<MicroVideoListRequestData>(MicroVideoListByClassifyActivity.this, getString(R.string.id_getShareList), request, true), new CommCallback<MicroVideoListResponseData>(MicroVideoListByClassifyActivity.this, MicroVideoListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroVideoListResponseData oRet) {
                // A stale reply returns without resetting the spinner or b_loding; the newer
                // request's callback does that.
                if (gen != requestGen) {
                    return;
                }
                // Unlike MicroVideoListActivity_2_0, an empty page is accepted here, so a
                // replacing load that returns nothing clears the grid.
                if (oRet != null && oRet.getList() != null ) {
                    if (doDelete)
                        list.clear();
                    list.addAll(oRet.getList());
                    adapter.notifyDataSetChanged();
                    // Example: a keyword that matches nothing in this category yields an empty
                    // list with hasMore false, so none_text appears.
                    if (list.isEmpty() && !oRet.isHasMore()) {
                        none_text.setVisibility(View.VISIBLE);
                    } else {
                        none_text.setVisibility(View.GONE);
                    }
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK reply, whatever its request code, sets the keyword from the "keyWord"
            // extra and reloads from index 0, keeping the same category id.
            request.setKeyWord(data.getStringExtra("keyWord"));
            getMicroVideoList(true);

        }

    }

    /**
     * Spaces the grid the same way as the class of the same name in MicroVideoListActivity_2_0: a
     * double top gap on the first row, and a double outer gap and single inner gap for each
     * column.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                outRect.top = space * 2;
            }

            // With space 8, even (left) cells get left 16 and right 8, and odd (right) cells left
            // 8 and right 16, so the columns sit 16 apart.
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
